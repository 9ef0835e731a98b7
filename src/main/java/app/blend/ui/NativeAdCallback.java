/*
 * Receives a native ad for BlendStartActivity and puts it in front of the banner pager. The ad is
 * stored and wrapped in a NativeAdFragment at index 0, the dots and adapter are refreshed, and
 * auto-scroll restarts from the ad page. A failed request changes nothing.
 */
package app.blend.ui;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAd;
import com.solrevel.blendphoto.BlendStartActivity;

import java.util.ArrayList;

import app.blend.category.NativeAdFragment;

public class NativeAdCallback implements NativeAdLoader.NativeAdListener {

    public final BlendStartActivity activity;

    public NativeAdCallback(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        activity.nativeAd = nativeAd;

        // Add native ad fragment to the front of the list
        ArrayList<Fragment> fragments = activity.bannerFragments;
        NativeAdFragment adFragment = new NativeAdFragment();
        // nativeAd is a static field of NativeAdFragment, so the fragment reads the ad from there
        // and every instance sees the same ad.
        NativeAdFragment.nativeAd = nativeAd;
        fragments.add(0, adFragment);

        activity.addPageDots();
        activity.bannerAdapter.notifyDataSetChanged();
        // The limit equals the page count, so the pager keeps every banner page alive instead of
        // recreating them.
        activity.bannerPager.setOffscreenPageLimit(activity.bannerFragments.size());

        // Ensure first page (ad) is selected
        activity.bannerPager.setCurrentItem(0);
        if (activity.bannerPager != null) {
            activity.startAutoScroll(true);
        }
    }

    @Override
    public void onAdFailed() {
        // No-op
    }
}
