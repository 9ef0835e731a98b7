package selectioncallbacks;

import android.app.Activity;
import android.content.Intent;

import app.blend.ui.InterstitialAdManager;

import java.util.ArrayList;

/** After the interstitial, the picked photo goes back to the screen that opened the gallery. */
public class SelectionAdCallback implements InterstitialAdManager.AdCloseCallback {

    public final int code;
    public final Activity activity;
    public final ArrayList photos;

    public SelectionAdCallback(int code, Activity activity, ArrayList photos) {
        this.code = code;
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void onAdClosed() {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("imageUri", (String) photos.get(0)));
        activity.finish();
    }
}
