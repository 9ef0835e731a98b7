/*
 * Glide listener for BlendActivity's foreground image. Both outcomes are posted with
 * runOnUiThread: a failure goes to HideProgressAndShowError, and a success goes to
 * ApplyBitmapRunnable with the loaded Drawable.
 */
package app.blend.ui2;

import android.graphics.drawable.Drawable;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ForegroundImageListener implements RequestListener {
    public final BlendActivity activity;

    public ForegroundImageListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        activity.runOnUiThread(new HideProgressAndShowError(this));
        // Returning false leaves Glide's normal handling of the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must load a Drawable; the cast fails for any other resource type.
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new ApplyBitmapRunnable(this, drawable));
        return false;
    }
}
