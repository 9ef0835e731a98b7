package com.google.android.material.carousel;

import android.view.View;

import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

/**
 * The in-app gallery's delayed step (its name is the one the build gave it): a second after the screen opens,
 * the loading shimmer stops unless a native ad is on its way into the container.
 */
public class a_2 implements Runnable {

    public final MyGalleryActivity activity;
    public final int code;

    public a_2(MyGalleryActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (activity.nativeAdContainer.getChildCount() == 0) {
            activity.loadingShimmer.setVisibility(View.GONE);
        }
    }
}
