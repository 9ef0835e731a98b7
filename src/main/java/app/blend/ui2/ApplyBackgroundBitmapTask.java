/*
 * Runnable that passes a loaded drawable's bitmap to the holder's BlendActivity as the layer
 * bitmap, with false as the second argument. On failure it shows an "image not found" toast.
 */
package app.blend.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.backgroundblend.BlendActivity.BackgroundHolder;


public final class ApplyBackgroundBitmapTask implements Runnable {
    public final Drawable drawable;
    public final BackgroundHolder holder;

    public ApplyBackgroundBitmapTask(BackgroundHolder backgroundHolder, Drawable drawable) {
        this.holder = backgroundHolder;
        this.drawable = drawable;
    }

    public final void run() {
        try {
            BlendActivity blendActivity = holder.activity;
            // A drawable that is not a BitmapDrawable, or is null, throws and is reported through
            // the toast. A null bitmap is passed on unchecked.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            blendActivity.setLayerBitmap(bitmap, false);
        } catch (Exception e) {
            Toast.makeText(holder.activity.getApplicationContext(), holder.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
