package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

/** Result of a screen the font list (code 3) starts; the font list starts none, so there is nothing to do. */
public class ActivityResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final Activity activity;
    public final int code;

    public ActivityResultCallback(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
