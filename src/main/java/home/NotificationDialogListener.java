/*
 * Click listener for the notification sheet's buttons. The sheet is dismissed first; then code 0
 * launches the POST_NOTIFICATIONS request, and any other code asks for consent info at once.
 */
package home;

import android.Manifest;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solrevel.blendphoto.activity.HomeActivity;

/** The notification sheet: 0 Allow asks the system, 1 Not now goes on to the consent step. */
public class NotificationDialogListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final BottomSheetDialog dialog;
    public final int code;

    public NotificationDialogListener(HomeActivity activity, BottomSheetDialog dialog, int code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before either branch, so it does not stay over the system prompt
        // or the consent step.
        dialog.dismiss();
        if (code == 0) {
            activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            activity.requestConsentInfo();
        }
    }
}
