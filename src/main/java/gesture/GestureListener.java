/*
 * Gesture listener for a ZoomImageView that accepts every touch-down and turns each scroll step
 * into a move of the view's image.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import widget.ZoomImageView;

/** A drag moves the zoomed picture. */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ZoomImageView view;
    public final int code;

    public GestureListener(ZoomImageView view, int code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
        // Scroll distances are the old position minus the new one, so they are negated: a finger
        // moving 10 px right gives distanceX -10 and moves the image +10.
        view.postTranslate(-distanceX, -distanceY);
        return true;
    }
}
