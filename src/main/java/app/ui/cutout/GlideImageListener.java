/*
 * Receives the result of a Glide image load for the cut-out screen. On success it posts a
 * SetBitmapRunnable to the UI thread, which turns the drawable into the activity's bitmap and
 * starts loading; on failure it shows an image_not_found toast.
 */
package app.ui.cutout;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

public class GlideImageListener implements RequestListener<Drawable> {

    public final CutOutActivity activity;

    public GlideImageListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;

        activity.runOnUiThread(new SetBitmapRunnable(this, drawable));

        // Returning false lets Glide go on to deliver the resource to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Toast.makeText(activity.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
        // Returning false here also leaves the target's own failure handling to run.
        return false;
    }

}
