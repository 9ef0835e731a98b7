package language;

import android.app.Activity;
import android.widget.LinearLayout;

import app.blend.ui.InterstitialAdManager;

/** Called when the interstitial shown over a newer screen closes; the screen stays as it is. */
public class AdShowListener implements InterstitialAdManager.AdCloseCallback {

    public final int code;
    public final Activity activity;
    public final LinearLayout adContainer;

    public AdShowListener(int code, Activity activity, LinearLayout adContainer) {
        this.code = code;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdClosed() {
    }
}
