/*
 * Dialog button listener: with code 0 it opens the system's details settings page for this app,
 * found through a package URI built from the app's own package name. The dialog is then dismissed
 * whatever the code.
 */
package gallerylisteners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import android.app.Activity;

/** The storage or photo permission dialog: 0 opens the app's settings, 1 cancels. */
public class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int code;

    public PermissionDialogListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 0) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
        // This runs for code 0 as well, so the dialog is gone after the settings screen is
        // started.
        dialog.dismiss();
    }
}
