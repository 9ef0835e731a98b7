/*
 * Glide request listener for MainActivity. On success it posts an ApplyBitmapTask carrying the
 * loaded drawable onto the UI thread. Both callbacks return false, so Glide still delivers the
 * resource or the failure to its target as usual.
 */
package app.blend.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrevel.blendphoto.MainActivity;

public class ImageLoadListener implements RequestListener {

    public final MainActivity activity;

    public ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request was built to load a Drawable.
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new ApplyBitmapTask(this, drawable));
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

}
