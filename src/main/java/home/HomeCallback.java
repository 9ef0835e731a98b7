/*
 * One class serving four callback roles, chosen by code. As an activity result callback, code 0
 * goes on to the consent request whatever the permission answer, and other codes redraw the home
 * pager only on RESULT_OK. The update check shows the restart snackbar for an update already
 * downloaded. For an available flexible update, it first registers a download listener and then
 * starts the update flow. Consent success marks consent as requested for the whole app.
 */
package home;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentInformation;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.activity.HomeActivity;

/**
 * The home screen's callbacks: 0 the notification permission's answer (consent is asked next), 1 the purchase
 * screen's result, 2 the update check (a flexible update is started, and the snackbar offers the restart once it is
 * downloaded), 3 the consent information is up to date.
 */
public class HomeCallback implements ActivityResultCallback, OnSuccessListener<AppUpdateInfo>,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final HomeActivity activity;
    public final int code;

    public HomeCallback(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onActivityResult(Object result) {
        if (code == 0) {
            activity.requestConsentInfo();
        } else if (result instanceof ActivityResult && ((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            activity.binding.homeActivityViewpager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // The listener is registered before startUpdateFlowForResult, so a download that
            // finishes during the flow still brings up the snackbar.
            activity.appUpdateManager.registerListener(state -> {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateSnackbar();
                }
            });
            activity.appUpdateManager.startUpdateFlowForResult(info, activity.updateLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        BlendMeApplication.isConsentRequested = true;
    }
}
