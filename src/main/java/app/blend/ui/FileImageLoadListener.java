/*
 * Glide request listener that hands a downloaded File to SaveImageTask on the main thread and
 * otherwise leaves Glide's normal handling untouched.
 */
package app.blend.ui;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.solrevel.blendphoto.BlendStartActivity;

import java.io.File;

public class FileImageLoadListener implements com.bumptech.glide.request.RequestListener {

    public final BlendStartActivity activity;

    public FileImageLoadListener(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request was built to load a File; any other resource type throws
        // ClassCastException here.
        File file = (File) resource;
        // runOnUiThread runs the task at once if already on the main thread, and posts it
        // otherwise; returning false lets Glide still pass the file to its target.
        activity.runOnUiThread(new SaveImageTask(this, file));
        return false;
    }
}
