package utils;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back press of the newer screens; the code names the screen (9 unsubscribe, 10 home: the exit sheet, 11 language list, 14 double exposure, 20 neon, 21 font list). */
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
        if (activity instanceof com.solrevel.blendphoto.activity.HomeActivity) {
            ((com.solrevel.blendphoto.activity.HomeActivity) activity).backPressCallback.handleOnBackPressed();
            return;
        }
        activity.finish();
    }
}
