package com.solrevel.blendphoto.editor.polish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture drawn over a base copy of it (grey, blurred, ...) wherever its mask has been brushed, fitted in the view
 * and zoomed by its transform. The splash and blur editors' views build on it.
 */
public class MaskedPictureView extends View {

    public Bitmap mask;
    public Bitmap result;
    public final Matrix transformMatrix = new Matrix();
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float lastX, lastY;

    public MaskedPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setColor(Color.BLACK);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Fits the whole picture in the view. */
    public void fit() {
        if (mask != null && getWidth() > 0) {
            transformMatrix.setRectToRect(new RectF(0, 0, mask.getWidth(), mask.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            onTransformChanged();
            invalidate();
        }
    }

    /** Zooms in twice around the middle of the view. */
    public void zoomIn() {
        transformMatrix.postScale(2, 2, getWidth() / 2f, getHeight() / 2f);
        onTransformChanged();
        invalidate();
    }

    /** Called when the picture's fit or zoom changes. */
    protected void onTransformChanged() {
    }

    protected float transformScale() {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Draws the base picture with the original shown through the brushed parts of the mask. */
    protected void compose(Bitmap base, Bitmap original) {
        result = base.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap shown = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        canvas.drawBitmap(mask, 0, 0, null);
        Paint inside = new Paint();
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0, 0, inside);
        new Canvas(result).drawBitmap(shown, 0, 0, null);
        invalidate();
    }

    /** Brushes the mask from the last point to the touch, in picture coordinates; clear takes the brushed part away. */
    protected void brush(MotionEvent event, boolean clear) {
        Matrix inverse = new Matrix();
        transformMatrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        brushPaint.setXfermode(clear ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        new Canvas(mask).drawLine(lastX, lastY, point[0], point[1], brushPaint);
        lastX = point[0];
        lastY = point[1];
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null) {
            canvas.drawBitmap(result, transformMatrix, null);
        }
    }
}
