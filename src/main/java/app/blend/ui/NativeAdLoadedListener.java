/*
 * Stores each loaded native ad in NativeAdLoader. Only when a listener is waiting on a request
 * does it deliver the ad, clear both flags and start loading the next ad in advance.
 */
package app.blend.ui;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdLoader manager;

    public NativeAdLoadedListener(NativeAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        manager.nativeAd = nativeAd;
        if (manager.listener != null && manager.adRequested) {
            manager.adFailed = false;
            manager.adRequested = false;
            manager.listener.onAdLoaded(nativeAd);
            manager.loadAd();
        }
    }
}
