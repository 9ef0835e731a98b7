/*
 * Click listener that asks the activity's app update manager to complete the flexible update,
 * which installs the downloaded update and restarts the app.
 */
package home;

import android.view.View;

import com.solrevel.blendphoto.activity.HomeActivity;

/** Restart on the update snackbar (code 4) installs the downloaded update. */
public class SnackbarActionListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int code;

    public SnackbarActionListener(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        activity.appUpdateManager.completeUpdate();
    }
}
