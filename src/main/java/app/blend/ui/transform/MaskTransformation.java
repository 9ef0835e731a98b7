/*
 * Glide transformation that cuts an image to the shape of a mask drawable. The mask is drawn first
 * into a pooled bitmap the size of the input. The input is then drawn over it with a shared SRC_IN
 * paint, so it survives only where the mask is opaque. Only maskId drives equality, hashing and
 * the disk cache key, so two instances with the same id but different drawables count as the same.
 */
package app.blend.ui.transform;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation {

    public int maskId;
    public Drawable mask;
    public static Paint maskPaint;

    public MaskTransformation(int maskId, Drawable maskDrawable) {
        this.maskId = maskId;
        mask = maskDrawable;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the platform build ID string with maskId appended, so different mask ids give
        // different keys.
        messageDigest.update((Build.ID + maskId).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                        int outWidth, int outHeight) {

        // The output keeps the source's own size; outWidth and outHeight are ignored.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha must be kept so the pixels the mask leaves out stay transparent.
        bitmap.setHasAlpha(true);
        try {
            Canvas canvas = new Canvas(bitmap);
            mask.setBounds(0, 0, width, height);
            mask.draw(canvas);
            // Under SRC_IN each source pixel is scaled by the mask's alpha at that spot. Over a
            // fully transparent mask pixel the result is transparent, and over an opaque one it is
            // unchanged.
            canvas.drawBitmap(toTransform, 0, 0, maskPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation && ((MaskTransformation) o).maskId == maskId;

    }

    @Override
    public int hashCode() {
        return Build.ID.hashCode() + maskId * 10;
    }

    @Override
    public String toString() {
        return "MaskTransformation(maskId=" + maskId + ")";
    }

    static {
        // Create a paint object.
        maskPaint = new Paint();
        // Mask the background drawable with the foreground drawable.
        PorterDuffXfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        maskPaint.setXfermode(maskMode);
    }
}
