/*
 * An image view with two behaviours chosen by splashMode: in mode 0, one sticker is fitted,
 * dragged, pinch-scaled and rotated over the bitmap; in any other mode, finger paths are recorded
 * as soft DST_OUT strokes that erase the layer where drawn. Touch handling shares state across
 * events: baseMatrix is captured when a gesture starts, drawMatrix is rebuilt from it on every
 * move, and center, initialDistance and initialAngle anchor the pinch. renderResult repeats the
 * same layering into a view-sized bitmap and stretches it over a copy of the source image. A
 * bitmap must be set through setImageBitmap or setBitmap before anything is drawn or rendered.
 */
package com.solrevel.blendphoto.editor.polish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.photoeditor.blendmephotoeditor.R;

import widget.PlaceStickerTask;

import stickers.Sticker;

import java.util.Iterator;
import java.util.Random;
import java.util.Stack;

import utils.DensityUtils;

import drawing.Stroke;

public class PolishSplashSquareView extends androidx.appcompat.widget.AppCompatImageView
{
    /**
     * While null, onDraw draws nothing and renderResult hands back its input unchanged.
     */
    public Bitmap bitmap;

    public Sticker sticker;

    public float startX, startY, lastX, lastY;
    public int gestureMode = 0;
    /**
     * DRAG is set when the first finger goes down, and ZOOM only when a second finger lands inside
     * the sticker.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 4;
    /**
     * Each finished stroke is pushed here as well as onto strokes; redoStack is cleared whenever a
     * new stroke starts.
     */
    public Stack undoStack;
    public Stack<Stroke> strokes;
    public Stack redoStack;
    /**
     * Pivot for pinch scaling and rotation, set to the midpoint of the first two pointers when a
     * second finger goes down.
     */
    public PointF center = new PointF();
    /**
     * Rebuilt from baseMatrix on every move, so transforms are measured from the gesture's start
     * instead of piling up event by event.
     */
    public final Matrix drawMatrix = new Matrix();
    public float initialDistance = 0, initialAngle = 0;
    /**
     * Scratch arrays reused across touches to avoid allocating; touchPoint is also overwritten
     * with the touch position before each hit test.
     */
    public final float[] mappedPoint = new float[2];
    public final float[] touchPoint = new float[2];

    public boolean brushVisible = false;

    /**
     * brushSize is in pixels and serves as both the stroke width and the diameter of the cursor
     * circle.
     */
    public int splashMode = 0, brushSize = 100;
    /**
     * Snapshot of the sticker's matrix taken when a drag or pinch begins.
     */
    public final Matrix baseMatrix = new Matrix();

    public PolishSplashSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup()
    {
        undoStack = new Stack();
        strokes = new Stack();
        redoStack = new Stack();

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(brushSize);
        // A blur radius of 20 softens stroke edges, so erased areas fade out instead of ending
        // sharply.
        strokePaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        // DST_OUT clears whatever lies under the stroke instead of painting colour, which is how
        // strokes reveal the image beneath in renderResult.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // This later style is the one that takes effect, so each path is traced as a line
        // brushSize wide.
        strokePaint.setStyle(Paint.Style.STROKE);

        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        // A thin 2dp accent-coloured ring used only as the brush cursor.
        brushPaint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        brushPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));
        brushPaint.setStyle(Paint.Style.STROKE);

        currentPath = new Path();
    }


    public final void placeSticker(final Sticker sticker)
    {
        // Before layout, getWidth and getHeight are zero and fitSticker's sizing would collapse,
        // so a PlaceStickerTask is posted to the UI queue instead.
        if (!ViewCompat.isLaidOut(this))
        {
            post(new PlaceStickerTask(this, sticker, 0));
        }
        else
        {
            // A gravity of 1 matches none of the bits 2, 4, 8 or 16, so the sticker is centred on
            // both axes.
            fitSticker(sticker, 1);
        }
    }

    public final void fitSticker(Sticker sticker, int gravity) {

        this.sticker = sticker;

        final float vWidth = getWidth();
        final float vHeight = getHeight();
        final int stickerWidth = sticker.getWidth();
        final int stickerHeight = sticker.getHeight();

        float scaleFactor, widthScaleFactor, heightScaleFactor;
        float xTrans = 0, yTrans = 0;

        // The sticker is scaled against the view's shorter side to fill four fifths of it; for
        // example, a 1000x800 view and a sticker 400 high give 640 / 400 = 1.6.
        if (vWidth > vHeight)
        {
            scaleFactor = (vHeight * 4 / 5) / stickerHeight;
        }
        else
        {
            scaleFactor = (vWidth * 4 / 5) / stickerWidth;
        }
        // Random tilt between -10 and 9 degrees, applied about the origin before the translation.
        int rotationAngle=new Random().nextInt(20) - 10;
        center.set(0,0);
        baseMatrix.reset();
        drawMatrix.set(baseMatrix);
        drawMatrix.postScale(scaleFactor, scaleFactor);
        drawMatrix.postRotate(rotationAngle, center.x, center.y);

        // These hold the leftover pixels after scaling; for example, width 1000 and a 300-wide
        // sticker at 1.6 leave 1000 - 480 = 520, and centring gives xTrans = 260.
        widthScaleFactor = vWidth - (int) (stickerWidth * scaleFactor);
        heightScaleFactor = vHeight - (int) (stickerHeight * scaleFactor);

        // gravity bits: 4 left, 8 right, 2 top, 16 bottom; otherwise centred
        if ((gravity & 4) > 0)
        {
            xTrans = widthScaleFactor / 4;
        }
        else if ((gravity & 8) > 0)
        {
            xTrans = widthScaleFactor * 3 / 4;
        }
        else
        {
            xTrans = widthScaleFactor / 2;
        }

        if ((gravity & 2) > 0)
        {
            yTrans = heightScaleFactor / 4;
        }
        else if ((gravity & 16) > 0)
        {
            yTrans = heightScaleFactor * 3 / 4;
        }
        else
        {
            yTrans = heightScaleFactor / 2;
        }

        // The translation comes after scale and rotation, so the offsets are in plain view pixels.
        drawMatrix.postTranslate(xTrans, yTrans);
        sticker.setMatrix(drawMatrix);
        invalidate();
    }



    public final Bitmap renderResult(Bitmap source)
    {
        final int vWidth=getWidth();
        final int vHeight=getHeight();

        // A view-sized layer, so the sticker and stroke coordinates, which are in view space, land
        // in place before the whole layer is stretched to the source's size.
        Bitmap bG=Bitmap.createBitmap(vWidth,vHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bG);
        if (bitmap != null)
        {
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, vWidth, vHeight), null);
        }
        else
        {
            return source;
        }

        if (splashMode == 0)
        {
            if (sticker != null && sticker.visible)
            {
                sticker.draw(canvas);
            }
            invalidate();
        }
        else
        {
            // The strokes' DST_OUT paint erases the view bitmap in this layer, so the source shows
            // through those areas once the layer is drawn over it.
            Iterator iterator = strokes.iterator();
            while (iterator.hasNext())
            {
                Stroke stroke = (Stroke) iterator.next();
                canvas.drawPath(stroke.path, stroke.paint);
            }
        }

        // This local shadows the field; from here on, bitmap means the output image.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas=new Canvas(bitmap);
        mCanvas.drawBitmap(source,null,new RectF(0,0,source.getWidth(), source.getHeight()),null);
        mCanvas.drawBitmap(bG,null,new RectF(0,0,source.getWidth(), source.getHeight()),null);
        return bitmap;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        float eventX, eventY;
        PointF center;
        Sticker handlingSticker = null;

        int action = event.getActionMasked();
        eventX = event.getX();
        eventY = event.getY();
        // Updated on every event so the brush cursor follows the finger.
        lastX = eventX;
        lastY = eventY;

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                gestureMode = DRAG;
                startX = eventX;
                startY = eventY;

                lastX = startX;
                lastY = startY;


                if (splashMode == 0)
                {
                    if (sticker != null)
                    {
                        // this.center goes to the sticker together with the scratch arrays before
                        // the pinch distance and angle are measured from it.
                        sticker.mapCenter(this.center,mappedPoint,touchPoint);
                    }
                    center=this.center;
                    // For example, a center of (100,100) and a touch at (130,140) give a distance
                    // of 50 and an angle of atan2(-40, -30), about -126.9 degrees.
                    initialDistance = (float) Math.sqrt(((double) (center.x - startX) * (center.x - startX)) + ((double) (center.y - startY) * (center.y - startY)));
                    initialAngle = (float) Math.toDegrees(Math.atan2(center.y - startY, center.x - startX));

                    if (sticker != null)
                    {
                        touchPoint[0] = startX;
                        touchPoint[1] = startY;
                        handlingSticker = sticker.containsPoint(touchPoint) ? sticker : null;
                    }

                    if (handlingSticker != null)
                    {
                        baseMatrix.set(sticker.matrix);
                    }
                    if (handlingSticker == null)
                    {
                        invalidate();
                        // Returning false on a down outside the sticker means this view gets no
                        // further events of that gesture.
                        return false;
                    }
                }
                else
                {
                    // In stroke mode, a new touch shows the cursor, drops redo history and starts
                    // a fresh path at the finger.
                    brushVisible = true;
                    redoStack.clear();
                    currentPath.reset();
                    currentPath.moveTo(eventX, eventY);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                initialDistance = pointerDistance(event);
                initialAngle = pointerAngle(event);
                // With fewer than two pointers, the pivot falls back to the origin.
                if (event.getPointerCount() < 2)
                {
                    this.center.set(0,0);
                    center = this.center;
                }
                else
                {
                    this.center.set((event.getX(0) + event.getX(1)) / 2,(event.getY(0) + event.getY(1)) / 2);
                    center=this.center;
                }
                this.center=center;

                if (sticker != null)
                {
                    // Only the second finger, pointer index 1, is hit-tested; if it misses the
                    // sticker, the mode drops to NONE, which also stops the drag.
                    touchPoint[0] = event.getX(1);
                    touchPoint[1] = event.getY(1);
                    handlingSticker = sticker.containsPoint(touchPoint) ? sticker : null;
                    if (handlingSticker != null)
                    {
                        // The pinch starts from where the drag left the sticker.
                        baseMatrix.set(sticker.matrix);
                        gestureMode = ZOOM;
                        break;
                    }
                }
                gestureMode = NONE;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the mode, and the remaining finger moves nothing
                // until a new down.
                gestureMode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:

                synchronized (this)
                {
                    if (splashMode == 0)
                    {
                        switch (gestureMode)
                        {
                            case DRAG:
                                if (sticker != null)
                                {
                                    drawMatrix.set(baseMatrix);
                                    // The offset is taken from the down point against the
                                    // snapshot; for example, moving 30 pixels right leaves the
                                    // sticker 30 pixels right of where it was on touch-down.
                                    drawMatrix.postTranslate(event.getX() - startX, event.getY() - startY);
                                    sticker.setMatrix(drawMatrix);
                                }
                                break;

                            case ZOOM:
                                if (sticker != null)
                                {
                                    float newDistance = pointerDistance(event);
                                    float newAngle = pointerAngle(event);

                                    drawMatrix.set(baseMatrix);
                                    // For example, fingers 200 pixels apart at pointer-down and
                                    // 300 now give a scale of 1.5 about the midpoint captured
                                    // then, and the angle difference rotates about the same point.
                                    drawMatrix.postScale(newDistance / initialDistance,newDistance / initialDistance,this.center.x,this.center.y);
                                    drawMatrix.postRotate(newAngle - initialAngle,this.center.x,this.center.y);
                                    sticker.setMatrix(drawMatrix);
                                }
                                break;

                            case ROTATE:
                                break;
                        }
                    }
                    else
                    {
                        // The previous touch is the control point and the midpoint to the new
                        // touch is the end, so segments join smoothly; for example, a previous
                        // (0,0) and current (10,20) curve to (5,10).
                        currentPath.quadTo(startX, startY, (startX + eventX) / 2, (startY + eventY) / 2);  // 효율적으로 곡선을 그리기 위해 quadTo 로 그린다.
                        startX = eventX;
                        startY = eventY;
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                brushVisible = false;
                if (splashMode == 0)
                {
                    gestureMode = NONE;
                }
                else
                {
                    Stroke stroke = new Stroke(currentPath, strokePaint);
                    strokes.push(stroke);
                    undoStack.push(stroke);
                    // A fresh Path keeps the recorded stroke from being wiped by the reset on the
                    // next down.
                    currentPath = new Path();
                }

                invalidate();
                break;
        }
        return true;
    }

    // 두 손가락 사이의 거리 계산
    public static float pointerDistance(MotionEvent event)
    {
        float distance;
        double dx, dy;

        // Zero when the event is null or has fewer than two pointers; for example, pointers at
        // (0,0) and (30,40) give 50.
        if (event == null || event.getPointerCount() < 2)
        {
            distance = 0;
        }
        else
        {
            dx = event.getX(0) - event.getX(1);
            dy = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(dx * dx + dy * dy);

        }
        return distance;
    }

    // 두 손가락 사이의 각도 계산
    public static float pointerAngle(MotionEvent event) {
        float angle;

        if (event == null || event.getPointerCount() < 2)
        {
            angle = 0;
        }
        else
        {
            double delta_x, delta_y, radians;
            delta_x = (event.getX(0) - event.getX(1));
            delta_y = (event.getY(0) - event.getY(1));
            // Degrees of the vector from pointer 1 to pointer 0, within -180 to 180; for example,
            // a delta of (0,10) gives 90.
            radians = Math.atan2(delta_y, delta_x);
            angle = (float) Math.toDegrees(radians);
        }
        return angle;
    }//pointerAngle

    public Sticker getSticker()
    {
        return sticker;
    }

    /**
     * Shared by the path being drawn and by each Stroke created on finger lift.
     */
    public final Paint strokePaint = new Paint();
    public final Paint brushPaint = new Paint();
    public Path currentPath;


    @Override
    public final void onDraw(Canvas canvas) {

        // Bailing out before super.onDraw means even the base image is skipped when the bitmap is
        // missing or recycled.
        if(bitmap == null ||  bitmap.isRecycled())
            return;

        super.onDraw(canvas);
        if(splashMode == 0){
            if(sticker != null && sticker.visible) {
                sticker.draw(canvas);
            }
            invalidate();
        }
        else{
            Iterator iterator = strokes.iterator();
            while (iterator.hasNext()){
                Stroke stroke = (Stroke) iterator.next();
                canvas.drawPath(stroke.path, stroke.paint);
            }
            // The in-progress path is drawn after the finished strokes, followed by the cursor at
            // the last touch.
            canvas.drawPath(currentPath, strokePaint);
            if (brushVisible) {
                canvas.drawCircle(lastX, lastY, brushSize / 2, brushPaint);
            }
        }
    }


    public void setBrushSize(int brushSize)
    {
        this.brushSize = brushSize;
        strokePaint.setStrokeWidth(brushSize);
        // Shows the cursor at the view's centre as a size preview; it stays visible until the next
        // finger lift.
        brushVisible = true;
        lastX = (getWidth()/2);
        lastY = (getHeight()/2);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        // Keeps the field in step with the displayed image, since onDraw and renderResult read the
        // field.
        setBitmap(bm);
    }




    public void setBitmap(Bitmap bm) {
        bitmap = bm;


    }

    public void setcSplashMode(int splashMode) {
        // Only the field changes; the new mode shows on the next draw.
        this.splashMode = splashMode;
    }

}
