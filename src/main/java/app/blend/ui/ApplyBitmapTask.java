/*
 * Runnable that takes the bitmap out of a loaded drawable and adds it as a sticker view to the
 * listener's MainActivity. If that fails, it shows an "image not found" toast.
 */
package app.blend.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;


public final class ApplyBitmapTask implements Runnable {
    public final ImageLoadListener listener;
    public final Drawable drawable;

    public ApplyBitmapTask(ImageLoadListener stickerImageListener, Drawable drawable) {
        this.listener = stickerImageListener;
        this.drawable = drawable;
    }

    public final void run() {
        // A drawable that is not a BitmapDrawable, or is null, throws here and lands in the catch.
        // A null bitmap is skipped without any message.
        try {
            Bitmap bitmapOfImage = ((BitmapDrawable) drawable).getBitmap();
            if (bitmapOfImage != null) {
                MainActivity.addStickerView(listener.activity, bitmapOfImage);
            }
        } catch (Exception e) {
            Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
