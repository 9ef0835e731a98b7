package app.blend.ui;

import com.solrevel.blendphoto.SaveActivity;

/** Leaves the save screen once the picture is deleted and the interstitial has closed. */
public class DeleteAdCallback implements InterstitialAdManager.AdCloseCallback {
    public final SaveActivity activity;

    public DeleteAdCallback(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
