/*
 * PointF that can scale itself to unit length in place.
 */
package app.blend.ui;

import android.graphics.PointF;

public class NormalizedPointF extends PointF {
    public static final int DEFAULT_TYPE = 0;

    public NormalizedPointF(float x, float y) {
        super(x, y);
    }

    /**
     * Divides both coordinates by the vector length: for (3, 4) the length is 5, giving (0.6,
     * 0.8).
     */
    public void normalize() {
        float f = (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
        this.x /= f;
        this.y /= f;
    }
}
