/*
 * Glide request listener for BlendActivity. A failed load shows a long image_not_found toast and
 * dismisses the shared progress through AppUtils. A successful load hands the Drawable to
 * ApplyBlendBitmapTask, posted with runOnUiThread.
 */
package app.blend.ui2;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.blend.ui.AppUtils;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BackgroundImageListener implements RequestListener {

    public final BlendActivity activity;

    public BackgroundImageListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.image_not_found), Toast.LENGTH_LONG).show();
        AppUtils.dismissProgress();
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Drawable; any other resource type throws here.
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new ApplyBlendBitmapTask(this, drawable));
        // Returning false lets Glide also deliver the resource to its target as usual.
        return false;
    }
}
