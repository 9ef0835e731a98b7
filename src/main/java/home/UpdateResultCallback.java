/*
 * Result callback for the update flow launcher: it shows an update-failed toast for any result
 * code other than RESULT_OK, such as RESULT_CANCELED when the user declines, and does nothing on
 * success.
 */
package home;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.photoeditor.blendmephotoeditor.R;

import utils.AppUtils;

/** Result of the in-app update flow: a refused or failed update is told. */
public class UpdateResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;
    public final int code;

    public UpdateResultCallback(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            AppUtils.showToast(activity, activity.getString(R.string.update_failed));
        }
    }
}
