/*
 * A ViewPager2 page that shows one category's images through ThumbnailRowAdapter, with Glide
 * loading each thumbnail from its url. A tap loads the full image as a bitmap, scales it with
 * AppUtils.scaleBitmap to the canvas's width and height and puts it in the blend view's
 * "background" layer. It then sets the watermark flag from the image's isads value and refreshes
 * the ad banner.
 */
package exposure;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

import adapters.ThumbnailRowAdapter;

import utils.AppUtils;

/** The backgrounds of one category; a tapped one becomes the canvas's background, a paid one with the watermark. */
public class BackgroundPageFragment extends Fragment {
    /**
     * Starts empty; CategoryPagerAdapter replaces it when it creates the page.
     */
    public ArrayList<BlendBackModel> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page_layout, container, false);
        new ThumbnailRowAdapter<>(images, (thumbnail, image) -> Glide.with(thumbnail).load(image.getUrl()).into(thumbnail),
                image -> apply((DoubleExposureActivity) requireActivity(), image)).attachTo(root);
        return root;
    }

    static void apply(DoubleExposureActivity activity, BlendBackModel image) {
        Glide.with(activity).asBitmap().load(image.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The bitmap arrives after an asynchronous load, and if the canvas does not exist
                // at that point the image is dropped.
                if (activity.blendView != null) {
                    activity.blendView.layers.put("background", AppUtils.scaleBitmap(bitmap, activity.canvasWidth, activity.canvasHeight));
                    activity.blendView.invalidate();
                    // Only an isads of exactly 1 turns the watermark on; null or any other value,
                    // for example 0, turns it off.
                    activity.watermarkEnabled = image.getIsads() != null && image.getIsads() == 1L;
                    activity.refreshAdsBanner();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
