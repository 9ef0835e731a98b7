/*
 * Glide listener for the crop screen's picture. On failure it only hides the loading indicator. On
 * success it puts the loaded bitmap into the crop view and then hides the indicator. Both
 * callbacks move their work onto the UI thread with runOnUiThread and return false, so Glide still
 * hands the result to its target as usual.
 */
package crop;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrevel.blendphoto.activity.CropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/** The crop screen's picture has loaded: it goes into the crop view and the screen takes touches again. */
public class ImageLoadListener implements RequestListener<Drawable> {

    public final CropActivity activity;
    public final int code;

    public ImageLoadListener(CropActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.runOnUiThread(() -> activity.showLoading(false));
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(() -> {
            ((CropImageView) activity.binding.cropImageView).setImageBitmap(((BitmapDrawable) resource).getBitmap());
            activity.showLoading(false);
        });
        return false;
    }
}
