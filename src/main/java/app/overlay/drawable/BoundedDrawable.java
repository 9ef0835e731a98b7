/*
 * Wraps a Drawable with a transform matrix, a rectangle sized from the drawable's intrinsic
 * dimensions, and a white outline paint.
 */
package app.overlay.drawable;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BoundedDrawable extends TransformBase
{
    public Rect bounds;
    public Paint paint;
    public Drawable drawable;

    public BoundedDrawable(Drawable innerDrawable)
    {
        drawable = innerDrawable;
        matrix = new Matrix();
        // Must come after the drawable is assigned, since getWidth and getHeight read it; a
        // drawable with no intrinsic size reports -1, giving a rectangle of (0, 0, -1, -1).
        bounds = new Rect(0, 0, getWidth(), getHeight());
        paint = new Paint();
        paint.setColor(android.graphics.Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    public int getHeight()
    {
        return this.drawable.getIntrinsicHeight();
    }

    public int getWidth()
    {
        return this.drawable.getIntrinsicWidth();
    }
}
