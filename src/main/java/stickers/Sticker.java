package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/** A picture placed over the splash view, moved, scaled and turned by its matrix. */
public class Sticker {

    public final Drawable drawable;
    public final Matrix matrix = new Matrix();
    public boolean visible = true;

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Puts the sticker's centre, as it now stands on the view, into the point (the arrays are scratch space). */
    public void mapCenter(PointF center, float[] mapped, float[] source) {
        source[0] = getWidth() / 2f;
        source[1] = getHeight() / 2f;
        matrix.mapPoints(mapped, source);
        center.set(mapped[0], mapped[1]);
    }

    /** Whether the view point lies on the sticker. */
    public boolean containsPoint(float[] point) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] local = new float[2];
        inverse.mapPoints(local, point);
        return local[0] >= 0 && local[1] >= 0 && local[0] <= getWidth() && local[1] <= getHeight();
    }
}
