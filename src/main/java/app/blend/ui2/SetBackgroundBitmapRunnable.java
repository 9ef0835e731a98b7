/*
 * Runnable that takes a Drawable from the activity's background image setter and adds its bitmap
 * with addLayer, passing false as the second argument.
 */
package app.blend.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity.BackgroundImageSetter;

public final class SetBackgroundBitmapRunnable implements Runnable {
    public final BackgroundImageSetter holder;
    public final Drawable drawable;

    public SetBackgroundBitmapRunnable(BackgroundImageSetter holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final void run() {

        try {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A null bitmap is skipped without a message. A non-bitmap Drawable throws in the cast
            // and reaches the catch.
            if (bitmap != null)
                holder.activity.addLayer(bitmap, false);
        } catch (Exception localException) {
            // Any failure, including an exception from addLayer, becomes a short image_not_found
            // toast.
            Toast.makeText(holder.activity.getApplicationContext(), holder.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
