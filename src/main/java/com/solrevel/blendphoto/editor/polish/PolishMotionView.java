/*
 * A zoomable image view that gives each touch event first to a pinch-scale detector and, only
 * while no pinch is in progress, to a gesture detector. When the finger lifts, it zooms back to
 * the minimum scale if the image was shrunk below it. Both detectors are built in the constructor
 * from the public factory methods, which a subclass can override to supply other listeners.
 */
package com.solrevel.blendphoto.editor.polish;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import widget.ScaleListener;
import widget.ZoomImageView;

import gesture.GestureListener;

public class PolishMotionView extends ZoomImageView
{

    public final boolean canTranslate=true;


    public final boolean canScale=true;
    public final boolean canRotate=true;


    /**
     * Set on each onImageSet to one third of getMaxScale(); for example, a maximum of 9 gives 3.
     */
    public float baseScale;
    public int touchMode;

    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;
    public ScaleGestureDetector scaleGestureDetector;
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;



    public PolishMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, getGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context, getScaleListener());

    }

    @Override
    public final void onImageSet(Drawable drawable, Matrix matrix, float scale, float rotateDegrees) {
        super.onImageSet(drawable, matrix, scale, rotateDegrees);
        baseScale = getMaxScale()/3;
    }



    public GestureDetector.OnGestureListener getGestureListener()
    {
        // The listener gets this view so its callbacks can act on it.
        return new GestureListener(this, 1);
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener()
    {
        return new ScaleListener(this);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // The scale detector sees every event first, so isInProgress reflects the current event;
        // skipping the gesture detector during a pinch keeps a two-finger scale from also being
        // read as a scroll or fling.
        scaleGestureDetector.onTouchEvent(event);
        if(!scaleGestureDetector.isInProgress())
            gestureDetector.onTouchEvent(event);

        // Masking strips the pointer-index bits, so multi-touch actions compare equal to their
        // base constants.
        int action=event.getAction()&MotionEvent.ACTION_MASK;

        switch(action)
        {
            case MotionEvent.ACTION_UP:
                float scale=getScale();
                float minScale=getMinScale();
                // For example, a scale of 0.6 with a minimum of 1.0 triggers a zoom back to 1.0
                // about the view's centre.
                if(scale < minScale)
                {
                    PointF center=getCenter();
                    zoomTo(minScale, center.x, center.y, 500);
                }

        }

        // Returning true even when nothing is handled keeps the rest of the gesture (moves and the
        // final up) coming to this view.
        return true;
    }
}
