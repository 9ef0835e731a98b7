/*
 * Single shared loader for native ads: loadAd starts a Mobile Ads request, NativeAdLoadedListener
 * and AdFailedListener feed the results back into its fields, and requestNativeAd either returns a
 * cached ad at once or marks a request that the next loaded ad will answer.
 */
package app.blend.ui;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solrevel.blendphoto.BlendMeApplication;

public class NativeAdLoader {
    public static String nativeAdUnitId;
    public static NativeAdLoader instance;
    public AdLoader adLoader;
    public NativeAd nativeAd;
    public NativeAdListener listener;
    public boolean adFailed = false;
    public boolean adRequested = false;

    public static NativeAdLoader getInstance() {
        // The unit id is reread from remote config on every call, but the AdLoader keeps the id it
        // was built with on the first loadAd.
        nativeAdUnitId = BlendMeApplication.remoteConfig.getString("Native");
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public final void loadAd() {
        if (adLoader == null) {
            adLoader = new AdLoader.Builder(BlendMeApplication.instance, nativeAdUnitId)
                    .forNativeAd(new NativeAdLoadedListener(this))
                    .withAdListener(new AdFailedListener(this))
                    .build();
        }
        // A request is skipped while one is in flight, so repeated calls never stack loads.
        if (!adLoader.isLoading()) {
            AdRequest request = new AdRequest.Builder().build();
            adLoader.loadAd(request);
        }
    }

    public void requestNativeAd(NativeAdListener nativeAdListener) {
        listener = nativeAdListener;
        if (nativeAd != null) {
            adFailed = false;
            adRequested = false;
            nativeAdListener.onAdLoaded(nativeAd);
            loadAd();
        } else {
            adRequested = true;
            loadAd();
            // With no cached ad, the listener hears onAdFailed at once; if the load later succeeds
            // while adRequested is still true, the same listener still gets onAdLoaded.
            nativeAdListener.onAdFailed();
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdFailed();
    }
}
