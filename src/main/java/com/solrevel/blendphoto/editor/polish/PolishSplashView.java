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
import android.view.ScaleGestureDetector;
import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/**
 * The colour splash picture: the grey (or tinted) copy, with the original's colour wherever it has been brushed
 * back. In colour mode the finger brushes colour back, in grey mode it brushes it away, and in move mode one
 * finger moves the picture and two zoom it.
 */
public class PolishSplashView extends View {

    public static final int MODE_COLOR = 0, MODE_GRAY = 1, MODE_MOVE = 2;

    public float radius = 30;
    public int opacity = 255;
    public float scale = 1;
    public int mode = MODE_COLOR;
    public Bitmap splashBitmap;
    public Bitmap mask;
    public Bitmap result;
    public final Matrix transformMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public PolishSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setColor(Color.BLACK);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                transformMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                readScale();
                invalidate();
                return true;
            }
        });
        updateBrush();
    }

    /** Takes the screen's pictures; nothing is coloured yet. */
    public void initialize() {
        splashBitmap = SplashLayout.filteredBitmap;
        mask = Bitmap.createBitmap(splashBitmap.getWidth(), splashBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        fit();
        refreshBitmap();
    }

    /** Fits the whole picture in the view. */
    public void fit() {
        if (splashBitmap != null && getWidth() > 0) {
            transformMatrix.setRectToRect(new RectF(0, 0, splashBitmap.getWidth(), splashBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            readScale();
            invalidate();
        }
    }

    /** Zooms in twice around the middle of the view. */
    public void zoomIn() {
        transformMatrix.postScale(2, 2, getWidth() / 2f, getHeight() / 2f);
        readScale();
        invalidate();
    }

    /** Clears every brushed part: the whole picture is grey again. */
    public void reset() {
        mask.eraseColor(Color.TRANSPARENT);
        refreshBitmap();
    }

    private void readScale() {
        transformMatrix.getValues(matrixValues);
        scale = matrixValues[Matrix.MSCALE_X];
    }

    public void updateBrush() {
        brushPaint.setStrokeWidth(radius * 2);
        brushPaint.setAlpha(Math.min(255, opacity));
    }

    /** Draws the grey picture with the original's colour shown through the brushed parts. */
    public void refreshBitmap() {
        result = splashBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap colour = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(colour);
        canvas.drawBitmap(mask, 0, 0, null);
        Paint inside = new Paint();
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(SplashLayout.originalBitmap, 0, 0, inside);
        new Canvas(result).drawBitmap(colour, 0, 0, null);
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
        if (mask == null) {
            return false;
        }
        if (mode == MODE_MOVE) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                transformMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        Matrix inverse = new Matrix();
        transformMatrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        brushPaint.setXfermode(mode == MODE_GRAY ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        new Canvas(mask).drawLine(lastX, lastY, point[0], point[1], brushPaint);
        lastX = point[0];
        lastY = point[1];
        refreshBitmap();
        return true;
    }
}
