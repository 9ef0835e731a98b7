/*
 * Glide transformation that scales an image uniformly to fit inside targetWidth by targetHeight
 * while keeping its aspect ratio. The disk cache key and equality both depend on the two target
 * sizes. hashCode is a fixed value, which still agrees with equals.
 */
package app.blend.ui.transform;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ResizeTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.transformations.GlideImageTransformation";
    public static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);
    public int targetWidth;
    public int targetHeight;

    public ResizeTransformation(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Writes eight bytes: width, then height, as big-endian ints. Sizes 100x200 and 200x100
        // therefore give different keys.
        messageDigest.update(ByteBuffer.allocate(8).putInt(targetWidth).putInt(targetHeight).array());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                        int outWidth, int outHeight) {
        Bitmap source = toTransform;

        // Compute the scaling factors to fit the new height and width, respectively.
        float widthRatio = targetWidth / (float) source.getWidth();
        float heightRatio = targetHeight / (float) source.getHeight();

        // The smaller ratio makes the whole image fit. A 400x200 source with a 100x100 target
        // gives ratios 0.25 and 0.5, so the scale is 0.25 and the output is 100x50.
        float scale = Math.min(widthRatio, heightRatio);

        int w = Math.round(source.getWidth() * scale);
        int h = Math.round(source.getHeight() * scale);

        // The bitmap is created fresh rather than taken from the pool, and it is sized from the
        // scaled source rather than from outWidth and outHeight.
        Bitmap transformedBitmap =   Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas mmCanvass = new Canvas(transformedBitmap);
        Matrix transformationMatrix = new Matrix();
        transformationMatrix.postScale(scale, scale);
        final Paint paint = new Paint();
        // Filtering smooths the pixels when the image is scaled by a non-integer factor.
        paint.setFilterBitmap(true);
        mmCanvass.drawBitmap(source, transformationMatrix, paint);

        return transformedBitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResizeTransformation && ((ResizeTransformation) o).targetWidth == targetWidth && ((ResizeTransformation) o).targetHeight == targetHeight;
    }

    @Override
    public int hashCode() {
        return -1586319231;
    }
}
