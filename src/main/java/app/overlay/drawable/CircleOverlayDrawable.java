/*
 * Draws an untransformed circle at a stored center, then draws the wrapped drawable inside its
 * bounds under the inherited matrix.
 */
package app.overlay.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class CircleOverlayDrawable extends BoundedDrawable
{
    public float defaultRadius;
    public float centerX;
    public float centerY;
    public float radius;

    public CircleOverlayDrawable(Drawable innerDrawable)
    {
        super(innerDrawable);

        defaultRadius = 30;
        radius = defaultRadius;

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Replaces the radius of 30 with one scaled by screen density; for example, 480 dpi gives
        // 480 / 12 = 40.
        radius = metrics.densityDpi / 12f;
    }

    public void drawOverlay(Canvas canvas, Paint paint)
    {
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Saving and restoring keeps the concatenated matrix from carrying into later drawing on
        // the same canvas; the circle is drawn before this, so the matrix does not move it.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }
}
