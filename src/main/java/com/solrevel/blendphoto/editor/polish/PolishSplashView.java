package com.solrevel.blendphoto.editor.polish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/**
 * The colour splash picture: the grey (or tinted) copy, with the original's colour wherever it has been brushed
 * back. In colour mode the finger brushes colour back, in grey mode it brushes it away, and in move mode one
 * finger moves the picture and two zoom it.
 */
public class PolishSplashView extends MaskedPictureView {

    public static final int MODE_COLOR = 0, MODE_GRAY = 1, MODE_MOVE = 2;

    public float radius = 30;
    public int opacity = 255;
    public float scale = 1;
    public int mode = MODE_COLOR;
    public Bitmap splashBitmap;
    public final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;

    public PolishSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                transformMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                onTransformChanged();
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

    /** Clears every brushed part: the whole picture is grey again. */
    public void reset() {
        mask.eraseColor(Color.TRANSPARENT);
        refreshBitmap();
    }

    @Override
    protected void onTransformChanged() {
        transformMatrix.getValues(matrixValues);
        scale = matrixValues[Matrix.MSCALE_X];
    }

    public void updateBrush() {
        brushPaint.setStrokeWidth(radius * 2);
        brushPaint.setAlpha(Math.min(255, opacity));
    }

    /** Draws the grey picture with the original's colour shown through the brushed parts. */
    public void refreshBitmap() {
        compose(splashBitmap, SplashLayout.originalBitmap);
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
        brush(event, mode == MODE_GRAY);
        refreshBitmap();
        return true;
    }
}
