/*
 * Glide listener for the background download: on failure it tells the user the image was not found
 * and puts the download button back, and on success it hands the Drawable to ApplyImageTask on the
 * main thread.
 */
package app.blend.ui;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendStartActivity;

public class GlideDrawableLoadListener implements com.bumptech.glide.request.RequestListener {

    public final BlendStartActivity activity;

    public GlideDrawableLoadListener(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // The toast and the progress and button views are touched only on the main thread; the
        // button becomes clickable again and shows the download label, so another attempt is
        // possible.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
            activity.downloadProgress.setVisibility(View.GONE);
            activity.downloadApplyText.setClickable(true);
            activity.downloadApplyText.setText(activity.getString(R.string.download));
        });
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Both callbacks return false, so Glide still runs its default handling for the target
        // after this listener.
        activity.runOnUiThread(new ApplyImageTask(this, drawable));
        return false;
    }
}
