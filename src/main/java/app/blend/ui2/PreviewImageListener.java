/*
 * Glide listener for BlendActivity's preview image. Both outcomes are posted with runOnUiThread: a
 * failure goes to HidePreviewProgressRunnable, and a success goes to ApplyPreviewBitmapRunnable
 * with the loaded Drawable.
 */
package app.blend.ui2;

import android.graphics.drawable.Drawable;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PreviewImageListener implements RequestListener {

    public final BlendActivity activity;

    public PreviewImageListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        activity.runOnUiThread(new HidePreviewProgressRunnable(this));
        // Returning false keeps Glide's normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must load a Drawable; any other resource type fails this cast.
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new ApplyPreviewBitmapRunnable(this, drawable));
        return false;
    }
}
