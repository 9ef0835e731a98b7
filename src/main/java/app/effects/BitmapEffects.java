package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/** The layer operations that the filters are built from. */
public class BitmapEffects {

    /** The blend mode that a filter's mode number stands for. */
    public static PorterDuff.Mode modeOf(int mode) {
        switch (mode) {
            case 2:
                return PorterDuff.Mode.MULTIPLY;
            case 3:
                return PorterDuff.Mode.SCREEN;
            case 5:
                return PorterDuff.Mode.OVERLAY;
            case 6:
                return PorterDuff.Mode.LIGHTEN;
            case 7:
                return PorterDuff.Mode.DARKEN;
            default:
                return PorterDuff.Mode.SRC_OVER;
        }
    }

    /** The bitmap cut to the circle inside it. */
    public Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** The layer drawn over the base, only where the base is not transparent. */
    public Bitmap overlay(Bitmap base, Bitmap layer) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        new Canvas(out).drawBitmap(Bitmap.createScaledBitmap(layer, base.getWidth(), base.getHeight(), true), 0, 0, paint);
        return out;
    }

    /** The layer blended into the base with the given mode number. */
    public Bitmap blendWithMode(Bitmap base, Bitmap layer, int mode) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(modeOf(mode)));
        new Canvas(out).drawBitmap(Bitmap.createScaledBitmap(layer, base.getWidth(), base.getHeight(), true), 0, 0, paint);
        return out;
    }

    /** A box blur of the given radius, made by scaling the picture down and up again. */
    public Bitmap blur(Bitmap source, int radius, Context context) {
        int factor = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    public Bitmap toGrayscale(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return FilterEngine.filtered(source, matrix);
    }
}
