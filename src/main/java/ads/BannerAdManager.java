/*
 * Holds a single eagerly created instance that puts a fresh AdMob banner into a given container
 * and starts loading it.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** A banner ad in a screen's ad container. */
public class BannerAdManager {
    private static final BannerAdManager instance = new BannerAdManager();

    public static BannerAdManager getInstance() {
        return instance;
    }

    public void loadBanner(Activity activity, LinearLayout container, String adUnitId, boolean adaptive) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        // The adaptive size needs the width in dp: widthPixels divided by density, for example
        // 1080 divided by 3.0 gives 360.
        adView.setAdSize(adaptive ? AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) (activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density)) : AdSize.BANNER);
        // Clearing first keeps repeated calls from stacking banners in the same container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
