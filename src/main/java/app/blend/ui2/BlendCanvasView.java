/*
 * Custom view that draws a base bitmap and, when enabled, an overlay bitmap blended on top with a
 * PorterDuff mode and opacity. The user can drag, pinch-scale and rotate the overlay. setOverlay
 * resets the overlay transform and stores the blend settings. onTouch edits overlayMatrix through
 * a small state machine in touchMode and invalidates, and onDraw draws with that matrix. The
 * transfer-mode list lives in the shared AppUtils.xferModes and is built on the first blended
 * draw.
 */
package app.blend.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import app.blend.ui.AppUtils;

import com.solrevel.blendphoto.MainActivity;

import java.util.ArrayList;

public class BlendCanvasView extends View implements View.OnTouchListener {
    /**
     * Blank ARGB_8888 bitmap the size of the base bitmap, drawn first in onDraw, beneath the base.
     */
    public final Bitmap canvasBitmap;
    public Bitmap baseBitmap;
    public Paint paint;
    public Context context;
    /**
     * Current overlay transform. savedMatrix snapshots it when a gesture starts, so each move is
     * rebuilt from the snapshot instead of piling up per event.
     */
    public Matrix overlayMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger scale and rotate.
     */
    public int touchMode = 0;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger distance when the second pointer went down; it is the divisor for the pinch scale.
     */
    public float oldDistance = 1f;
    public float oldAngle = 0f;
    /**
     * Coordinates from the second pointer going down, in the order x0, x1, y0, y1. A non-null
     * value is what allows rotation in ACTION_MOVE.
     */
    public float[] touchPoints = null;
    public Bitmap overlayBitmap;
    /**
     * Percentage from 0 to 100, converted to a 0 to 255 alpha in onDraw.
     */
    public int opacity;
    /**
     * Index into AppUtils.xferModes. 0 gives a null xfermode (plain drawing), and 1 to 6 give
     * DARKEN through ADD. Values outside 0 to 6 throw in onDraw.
     */
    public int blendModeIndex;
    public boolean blendEnabled = false;

    public BlendCanvasView(Context context, Bitmap baseBitmap) {
        super(context);
        this.baseBitmap = baseBitmap;
        this.context = context;
        paint = new Paint();
        canvasBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        setOnTouchListener(this);
    }

    public void setOverlay(Bitmap overlayBitmap, int opacity, int blendMode, boolean blendEnabled) {
        // Resetting to identity places a new overlay at the top-left with no scale or rotation
        // carried over from the last one.
        overlayMatrix.set(new Matrix());
        this.blendEnabled = blendEnabled;
        this.overlayBitmap = overlayBitmap;
        this.opacity = opacity;
        this.blendModeIndex = blendMode;
        invalidate();
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, in the range -180 to 180. It
     * needs at least two pointers.
     */
    public final float angleBetween(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; for example, pointers at (0,0) and
     * (30,40) give 50.
     */
    public final float distanceBetween(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw order: blank canvas, then base, then the overlay, so the overlay blends against the
        // base pixels.
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        if (overlayBitmap != null && blendEnabled) {
            // Built once and shared. The list order must match the blendModeIndex values that
            // callers pass.
            if (AppUtils.xferModes == null) {
                AppUtils.xferModes = new ArrayList<>();
                AppUtils.xferModes.add(null);
                AppUtils.xferModes.add(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                AppUtils.xferModes.add(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                AppUtils.xferModes.add(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                AppUtils.xferModes.add(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                AppUtils.xferModes.add(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                AppUtils.xferModes.add(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            }
            paint.setXfermode(AppUtils.xferModes.get(blendModeIndex));
            // Percentage to alpha; for example, 50 gives round(127.5) = 128, and 100 gives 255.
            paint.setAlpha(Math.round(opacity / 100f * 255f));
            canvas.drawBitmap(overlayBitmap, overlayMatrix, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot the transform and the touch point so ACTION_MOVE can translate relative
                // to where the finger came down.
                savedMatrix.set(overlayMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                touchPoints = null;
                // When the host is MainActivity, every new touch also makes it leave its edit
                // mode.
                if (context != null && context instanceof MainActivity) {
                    ((MainActivity) context).exitEditMode();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = distanceBetween(event);
                // Fingers closer than 10 px don't start a pinch, so touchMode stays 1 and the drag
                // goes on; this keeps very small distances out of the divisor.
                if (oldDistance > 10f) {
                    savedMatrix.set(overlayMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }
                // The points and start angle are recorded even when the pinch was skipped, but
                // rotation only runs in touchMode 2.
                touchPoints = new float[4];
                touchPoints[0] = event.getX(0);
                touchPoints[1] = event.getX(1);
                touchPoints[2] = event.getY(0);
                touchPoints[3] = event.getY(1);
                oldAngle = angleBetween(event);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. A finger left on screen does nothing until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                touchPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // The whole offset from the start point is applied to the snapshot; for
                    // example, start (100,100) and now (130,90) translate by (30,-10).
                    overlayMatrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    overlayMatrix.postTranslate(dx, dy);
                } else
                    if (touchMode == 2) {
                    float newDistance = distanceBetween(event);
                    // The pinch scale compares against the distance at gesture start, pivoting on
                    // the first midpoint; for example, 100 px growing to 150 px gives 1.5.
                    if (newDistance > 10f) {
                        overlayMatrix.set(savedMatrix);
                        float scale = (newDistance / oldDistance); //setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
                        overlayMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (touchPoints != null && event.getPointerCount() == 2) {
                        // Rotation is the change in angle since the second pointer went down,
                        // applied after any scale. Its pivot is the matrix translation plus
                        // MSCALE_X times half the view's width and height.
                        float newAngle = angleBetween(event) - oldAngle;
                        float[] values = new float[9];
                        overlayMatrix.getValues(values);
                        float dx2 = values[Matrix.MTRANS_X];
                        float dy2 = values[Matrix.MTRANS_Y];
                        float scale = values[Matrix.MSCALE_X];
                        float x2 = (dx2 + scale * (v.getWidth() / 2));
                        float y2 = (dy2 + scale * (v.getHeight() / 2));
                        overlayMatrix.postRotate(newAngle, x2, y2);
                    }
                }
                break;
        }
        // Every touch event redraws. Returning true consumes the event, so the view keeps
        // receiving the rest of the gesture.
        invalidate();
        return true;

    }
}
