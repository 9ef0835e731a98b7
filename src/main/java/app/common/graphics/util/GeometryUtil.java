package app.common.graphics.util;

import android.graphics.RectF;

/** Geometry of the sticker handles. */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** Moves the rectangle so that its centre turns by the given degrees around (centerX, centerY); its size stays. */
    public static void rotateRect(RectF rect, float centerX, float centerY, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = rect.centerX() - centerX;
        float dy = rect.centerY() - centerY;
        float x = (float) (centerX + dx * Math.cos(radians) - dy * Math.sin(radians));
        float y = (float) (centerY + dx * Math.sin(radians) + dy * Math.cos(radians));
        rect.offset(x - rect.centerX(), y - rect.centerY());
    }
}
