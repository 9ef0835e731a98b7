/*
 * Runnable that puts a loaded bitmap into both the blended and base image views of the listener's
 * BlendActivity and records it as currentBitmap. It then marks the blended view, reselects the
 * current layer and closes the progress dialog.
 */
package app.blend.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.blend.ui.AppUtils;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public final class ApplyBlendBitmapTask implements Runnable {
    public final Drawable drawable;
    public final BackgroundImageListener holder;

    public ApplyBlendBitmapTask(BackgroundImageListener backgroundImageListener, Drawable drawable) {
        this.holder = backgroundImageListener;
        this.drawable = drawable;
    }

    public final void run() {
        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // If the bitmap or either view is null, nothing changes and the progress dialog is
            // left open.
            if (bitmap != null && holder.activity.blendedImage != null && holder.activity.baseImage != null) {
                holder.activity.blendedImage.setImageBitmap(bitmap);
                holder.activity.baseImage.setImageBitmap(bitmap);
                BlendActivity blendActivity = holder.activity;
                // currentBitmap is read back from baseImage's drawable, so this must run after the
                // setImageBitmap calls above.
                blendActivity.currentBitmap = ((BitmapDrawable) blendActivity.baseImage.getDrawable()).getBitmap();
                holder.activity.blendedImage.setContentDescription("1");
                holder.activity.blendedImage.setTag("1");
                holder.activity.selectLayerView(holder.activity.selectedLayer);
                AppUtils.dismissProgress();
            }
        } catch (Exception e) {
            Toast.makeText(holder.activity.getApplicationContext(), holder.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
            // The progress dialog is closed on failure as well as on success.
            AppUtils.dismissProgress();
        }
    }
}
