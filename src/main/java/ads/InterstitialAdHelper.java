package ads;

import android.app.Activity;

import app.blend.ui.InterstitialAdManager;

/** The newer screens' interstitial: loaded ahead, shown between two steps; the app's interstitial manager does both (its unit is the config's). */
public class InterstitialAdHelper {
    private static final InterstitialAdHelper instance = new InterstitialAdHelper();

    public static InterstitialAdHelper getInstance() {
        return instance;
    }

    public void loadInterstitial(Activity activity, String adUnitId) {
        InterstitialAdManager.getInstance().load(activity);
    }

    public void showInterstitial(Activity activity, InterstitialAdManager.AdCloseCallback callback, boolean showAfterClose, boolean force) {
        InterstitialAdManager.getInstance().show(activity, callback, showAfterClose);
    }

    /** No screen of this program starts a request for it to handle; nothing to do. */
    public void handleResult(int requestCode) {
    }
}
