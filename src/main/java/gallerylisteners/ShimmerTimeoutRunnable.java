package gallerylisteners;

import android.view.View;

import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

/**
 * The in-app gallery's delayed step: a second after the screen opens,
 * the loading shimmer stops unless a native ad is on its way into the container.
 */
public class ShimmerTimeoutRunnable implements Runnable {

    public final MyGalleryActivity activity;
    public final int code;

    public ShimmerTimeoutRunnable(MyGalleryActivity activity, int code) {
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
