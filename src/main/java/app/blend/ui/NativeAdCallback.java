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
        ArrayList<Fragment> fragments = activity.fragmentList;
        NativeAdFragment adFragment = new NativeAdFragment();
        NativeAdFragment.nativeAd = nativeAd;
        fragments.add(0, adFragment);

        activity.onFragmentsChanged();
        activity.pagerAdapter.notifyDataSetChanged();
        activity.viewPager.setOffscreenPageLimit(activity.fragmentList.size());

        // Ensure first page (ad) is selected
        activity.viewPager.setCurrentItem(0);
        if (activity.viewPager != null) {
            activity.toggleAutoScroll(true);
        }
    }

    @Override
    public void onAdFailed() {
        // No-op
    }
}
