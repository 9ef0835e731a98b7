package r2;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.photoeditor.blendmephotoeditor.R;

import m7.AppUtils;

/** Result of the in-app update flow (its name is the one the build gave it; code 26): a refused or failed update is told. */
public class m2_2 implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;
    public final int code;

    public m2_2(Activity activity, int code) {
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
