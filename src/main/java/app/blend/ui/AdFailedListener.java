/*
 * Retries a failed native ad load once: the first failure sets NativeAdLoader's adFailed and calls
 * loadAd again, and later failures do nothing until a delivered ad clears the flag.
 */
package app.blend.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailedListener extends AdListener {

    public final NativeAdLoader manager;

    public AdFailedListener(NativeAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (!manager.adFailed) {
            manager.adFailed = true;
            manager.loadAd();
        }
    }
}
