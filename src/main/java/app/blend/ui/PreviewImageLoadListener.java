/*
 * Glide listener for the preview image that takes no action of its own: both callbacks return
 * false, so Glide applies its normal failure handling and puts the loaded Drawable into the
 * target.
 */
package app.blend.ui;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;

import com.solrevel.blendphoto.BlendStartActivity;

public class PreviewImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public PreviewImageLoadListener(BlendStartActivity activity) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException if the request was not built for a Drawable.
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
