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

import com.google.android.renderscript.Toolkit;
import com.solrevel.blendphoto.editor.layout.BlurLayout;

/**
 * The blur picture: the blurred copy, with the sharp original wherever the eraser has passed. In eraser mode the
 * finger brings the sharp picture back, in blur mode it blurs again; zoom mode doubles the view around the middle.
 */
public class PolishBlurView extends View {

    public int blurRadius = 12;
    public float shapeRadiusRatio = 30;
    public float radiusScale = 1;
    public boolean eraser = true;
    public Bitmap sharpMask;
    public Bitmap result;
    public final Matrix transformMatrix = new Matrix();
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public PolishBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setColor(Color.BLACK);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts with the whole picture blurred. */
    public void initBlur() {
        sharpMask = Bitmap.createBitmap(BlurLayout.originalBitmap.getWidth(), BlurLayout.originalBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        fit();
        updateBlur();
    }

    public void fit() {
        if (sharpMask != null && getWidth() > 0) {
            transformMatrix.setRectToRect(new RectF(0, 0, sharpMask.getWidth(), sharpMask.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            transformMatrix.getValues(values);
            radiusScale = values[Matrix.MSCALE_X];
            invalidate();
        }
    }

    public void zoomIn() {
        transformMatrix.postScale(2, 2, getWidth() / 2f, getHeight() / 2f);
        radiusScale *= 2;
        invalidate();
    }

    /** Blurs the whole picture again with the current strength. */
    public void reset() {
        sharpMask.eraseColor(Color.TRANSPARENT);
        BlurLayout.blurredBitmap = Toolkit.INSTANCE.blur(BlurLayout.originalBitmap, blurRadius);
        updateBlur();
    }

    /** Draws the blurred picture with the sharp original through the erased parts. */
    public void updateBlur() {
        brushPaint.setStrokeWidth(shapeRadiusRatio * 2);
        result = BlurLayout.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap sharp = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sharp);
        canvas.drawBitmap(sharpMask, 0, 0, null);
        Paint inside = new Paint();
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(BlurLayout.originalBitmap, 0, 0, inside);
        new Canvas(result).drawBitmap(sharp, 0, 0, null);
        invalidate();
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sharpMask == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        transformMatrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        brushPaint.setXfermode(eraser ? null : new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(sharpMask).drawLine(lastX, lastY, point[0], point[1], brushPaint);
        lastX = point[0];
        lastY = point[1];
        updateBlur();
        return true;
    }
}
