/*
 * Handles the gallery screen's native ad result. On load it hides the shimmer placeholder, shows
 * the ad container and fills it through the gallery's populateNativeAd. On failure it hides both,
 * so no empty space is left.
 */
package adcallbacks;

import android.app.Activity;
import android.view.View;

import app.blend.ui.NativeAdLoader;

import com.google.android.gms.ads.nativead.NativeAd;
import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

/** The in-app gallery's native ad: shown in its container when it loads, the container hidden when it fails. */
public class NativeAdCallback implements NativeAdLoader.NativeAdListener {

    public final Activity activity;
    public final int code;

    public NativeAdCallback(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // The stored activity is cast to MyGalleryActivity, so the callback works only when the
        // host is the gallery screen.
        MyGalleryActivity gallery = (MyGalleryActivity) activity;
        gallery.loadingShimmer.setVisibility(View.GONE);
        gallery.nativeAdContainer.setVisibility(View.VISIBLE);
        MyGalleryActivity.populateNativeAd(nativeAd, gallery.nativeAdContainer, gallery);
    }

    @Override
    public void onAdFailed() {
        MyGalleryActivity gallery = (MyGalleryActivity) activity;
        gallery.loadingShimmer.setVisibility(View.GONE);
        gallery.nativeAdContainer.setVisibility(View.GONE);
    }
}
