package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.photoeditor.blendmephotoeditor.R;

/** The colour operations that the filters are built from, with the textures that some filters blend in. */
public class FilterEngine {
    public final Context context;
    public final BitmapEffects effects = new BitmapEffects();
    public final int[] textures = {R.drawable.old_paper, R.drawable.filter_texture_1, R.drawable.filter_texture_2,
            R.drawable.filter_texture_3, R.drawable.filter_texture_4};

    public FilterEngine(Context context) {
        this.context = context;
    }

    static Bitmap filtered(Bitmap source, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(r, g, b, 1f);
        return matrix;
    }

    /**
     * Brightness (added to each channel), contrast (around mid grey), hue turn in degrees, red, green and
     * blue gains, and saturation.
     */
    public Bitmap adjust(Bitmap source, int brightness, float contrast, int hue, float red, float green, float blue, float saturation) {
        float offset = brightness + 128f * (1f - contrast);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
        matrix.postConcat(hueRotation(hue));
        matrix.postConcat(scale(red, green, blue));
        ColorMatrix saturate = new ColorMatrix();
        saturate.setSaturation(saturation);
        matrix.postConcat(saturate);
        return filtered(source, matrix);
    }

    /** Turns the hue by the given degrees, keeping the luminance. */
    private static ColorMatrix hueRotation(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** A little more contrast and colour. */
    public Bitmap enhance(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1.1f, 0, 0, 0, -12.8f,
                0, 1.1f, 0, 0, -12.8f,
                0, 0, 1.1f, 0, -12.8f,
                0, 0, 0, 1, 0});
        ColorMatrix saturate = new ColorMatrix();
        saturate.setSaturation(1.15f);
        matrix.postConcat(saturate);
        return filtered(source, matrix);
    }

    /** A layer of the colour blended in with the given mode number, at half strength. */
    public Bitmap colorize(Bitmap source, String hex, int mode) {
        Bitmap layer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        int color = Color.parseColor(hex);
        layer.eraseColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
        return effects.blendWithMode(source, layer, mode);
    }

    /** The picture at the given opacity (0 to 255). */
    public Bitmap shade(Bitmap source, int alpha) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    public Bitmap desaturate(Bitmap source) {
        return effects.toGrayscale(source);
    }

    /** A soft glow: the blurred picture screened over itself at the given opacity. */
    public Bitmap glow(Bitmap source, int radius, int alpha) {
        return effects.blendWithMode(source, shade(effects.blur(source, Math.max(2, radius * 8), context), alpha), 3);
    }

    /** The second picture drawn over the first. */
    public Bitmap mix(Bitmap base, Bitmap layer) {
        return effects.blendWithMode(base, layer, 0);
    }

    public Bitmap warm(Bitmap source) {
        return filtered(source, scale(1.12f, 1.02f, 0.88f));
    }

    public Bitmap cool(Bitmap source) {
        return filtered(source, scale(0.9f, 1.0f, 1.14f));
    }

    /** Lifted blacks and softer contrast. */
    public Bitmap fade(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.8f, 0, 0, 0, 40,
                0, 0.8f, 0, 0, 40,
                0, 0, 0.8f, 0, 40,
                0, 0, 0, 1, 0});
        ColorMatrix saturate = new ColorMatrix();
        saturate.setSaturation(0.8f);
        matrix.postConcat(saturate);
        return filtered(source, matrix);
    }
}
