package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is fitted in the view, then zoomed and moved by the user. Scale 1 is the fitted
 * picture; the user may zoom up to the maximum scale.
 */
public class ZoomImageView extends AppCompatImageView {

    public final Matrix baseMatrix = new Matrix();
    public final Matrix userMatrix = new Matrix();
    public float maxScale = 6f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        userMatrix.reset();
        fit();
        if (drawable != null) {
            onImageSet(drawable, getImageMatrix(), getScale(), 0);
        }
    }

    /** Called when a picture is set, with its matrix, its scale and its rotation. */
    public void onImageSet(Drawable drawable, Matrix matrix, float scale, float rotateDegrees) {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }

    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return 1f;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public void postScale(float factor, float centerX, float centerY) {
        userMatrix.postScale(factor, factor, centerX, centerY);
        apply();
    }

    public void postTranslate(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        apply();
    }

    /** Zooms to the scale around the point, animated over the duration. */
    public void zoomTo(float scale, float centerX, float centerY, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> postScale((float) animation.getAnimatedValue() / getScale(), centerX, centerY));
        animator.start();
    }
}
