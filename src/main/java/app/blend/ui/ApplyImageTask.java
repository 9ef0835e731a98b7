/*
 * Runnable that finishes a Glide image load for BlendStartActivity. It hides the download progress
 * and switches the download button into its clickable "apply" state. If the background has not
 * been downloaded yet, it also saves the drawable's bitmap to the activity's local background
 * path. Any exception raised during these steps produces an image-not-found toast instead of a
 * crash.
 */
package app.blend.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendStartActivity;

import java.io.File;
import java.io.IOException;

public final class ApplyImageTask implements Runnable {
    public final GlideDrawableLoadListener holder;
    public final Drawable drawable;

    public ApplyImageTask(GlideDrawableLoadListener glideDrawableLoadListener, Drawable drawable) {
        this.holder = glideDrawableLoadListener;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        BlendStartActivity activity = holder.activity;
        try {
            activity.downloadProgress.setVisibility(View.GONE);
            activity.downloadApplyText.setClickable(true);
            activity.downloadApplyText.setText(activity.getString(R.string.apply));
            activity.downloadApplyText.setTag("apply");
            // The bitmap is saved only when the background is not yet on disk. The empty target
            // file is created first; an IOException there is only printed, and the save still goes
            // ahead.
            if (!activity.isDownloaded) {
                File file = new File(activity.localBackgroundPath);
                try {
                    file.createNewFile();
                    file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The cast assumes a BitmapDrawable. Any other Drawable type throws
                // ClassCastException, which the outer catch turns into the image-not-found toast.
                new AppUtils.SaveBitmapTask(((BitmapDrawable) drawable).getBitmap()).execute(new String[]{activity.localBackgroundPath});
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
