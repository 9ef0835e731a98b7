/*
 * Holds the Matrix that subclasses create and then apply when they draw.
 */
package app.overlay.drawable;

import android.graphics.Matrix;

public abstract class TransformBase {
    public Matrix matrix;
}
