/*
 * Handles the Play Core update check for BlendStartActivity: if an update is available and the
 * flexible flow is allowed it starts that flow, otherwise it shows the activity's update snackbar
 * once an update has already been downloaded.
 */
package app.blend.ui;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.solrevel.blendphoto.BlendStartActivity;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final BlendStartActivity activity;

    @Override
    public final void onSuccess(AppUpdateInfo updateInfo) {
        BlendStartActivity screen = activity;
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // 5 is the request code passed for the flow's result; either return ends here, so
                // the downloaded check below runs only when no flow was started.
                screen.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, screen, 5);
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                return;
            }
        }
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            screen.showUpdateSnackbar();
        }
    }

    public AppUpdateSuccessListener(BlendStartActivity screen) {
        this.activity = screen;
    }
}
