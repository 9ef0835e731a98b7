/*
 * Updates the shared AppOpenManager as a full-screen app-open ad moves through its states. Showing
 * sets the static adShowing flag. Dismissal drops the used ad, clears the flag and requests a new
 * ad with the manager's unit id. A failure to show changes nothing.
 */
package app.blend.ui.transform;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solrevel.blendphoto.ads.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clear the dismissed ad before fetching the next one.
        manager.appOpenAd = null;
        AppOpenManager.adShowing = false;
        manager.loadAd(manager.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) { }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.adShowing = true;
    }
}
