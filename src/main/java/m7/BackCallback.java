package m7;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back press of the newer screens; the code names the screen (9 unsubscribe, 11 language list, 20 neon, 21 font list). */
public class BackCallback extends OnBackPressedCallback {

    public final Activity activity;
    public final int code;

    public BackCallback(Activity activity, int code) {
        super(true);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
