/*
 * Lets the user drag, pinch-scale and twist-rotate the view this listener is attached to. onTouch
 * first feeds each event to a two-finger state machine kept in a MultiTouchTracker. On every move
 * it changes the view's pivot, translation, scale and rotation relative to the midpoint and finger
 * vector that TransformGestureListener.captureStart saved. The same event then goes to a
 * one-finger drag path, which translates the view only while no two-finger gesture is active. Both
 * paths work in the view's own coordinates, and translateBy and setPivotInPlace turn those offsets
 * into parent-space translation.
 */
package app.blend.ui2;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.blend.ui.MultiTouchTracker;
import app.blend.ui.NormalizedPointF;

import java.util.Objects;

public class TransformTouchListener implements View.OnTouchListener {

    /**
     * Id of the pointer the one-finger drag follows; -1 while no finger is tracked.
     */
    public int pointerId = -1;

    /**
     * Bounds on the scale set by each two-finger move; with minScale below, a view at scale 9
     * pinched by 1.5 ends at 10, not 13.5.
     */
    public float maxScale = 10.0F;

    public float minScale = 0.1F;

    /**
     * Last touch position in the view's local coordinates. It is set on down and whenever the
     * dragged pointer changes, and drag offsets are measured from it.
     */
    public float lastX;

    public float lastY;

    /**
     * Tracks the two-finger gesture. Its listener is the inner TransformGestureListener, which the
     * move handler casts back to read the start values.
     */
    public MultiTouchTracker detector = new MultiTouchTracker(new TransformGestureListener());

    /**
     * Moves the view by an offset given in its own coordinates. mapVectors applies the view's
     * scale and rotation but not its translation, so at scale 2 with no rotation an offset of (5,
     * 0) becomes a parent translation of (10, 0).
     */
    public static void translateBy(View view, float distanceX, float distanceY) {
        float[] dst = { distanceX, distanceY };
        Matrix viewMatrix = view.getMatrix();
        viewMatrix.mapVectors(dst);
        view.setTranslationX(view.getTranslationX() + dst[0]);
        view.setTranslationY(view.getTranslationY() + dst[1]);
    }

    /**
     * Moves the pivot without moving the view on screen. It maps the local origin through the view
     * matrix before and after the pivot change and subtracts the shift from the translation.
     * Example: at scale 2 with pivot (0, 0) the origin maps to 0; moving the pivot to (100, 0)
     * maps it to 100 - 2*100 = -100, so dx is -100 and translationX grows by 100, putting the
     * origin back at 0.
     */
    public static void setPivotInPlace(View view, float pivotX, float pivotY) {
        // Skipped when the pivot is already at the point, so repeated calls with the same point
        // leave the transform alone.
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] prevPoint = { 0.0F, 0.0F };
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] currPoint = { 0.0F, 0.0F };
            view.getMatrix().mapPoints(currPoint);
            float dy = currPoint[1] - prevPoint[1];
            float dx = currPoint[0] - prevPoint[0];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }
    }

    /**
     * Always returns true so the view keeps receiving the rest of each gesture's events. Every
     * event goes through the two-finger block and then the one-finger switch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view != null) {
            MultiTouchTracker tracker = this.detector;
            if (tracker != null) {
                int actionMasked = motionEvent.getActionMasked();
                // ACTION_DOWN (0) starts a new gesture, so tracker state left from the previous
                // one is cleared before it is handled.
                if (actionMasked == 0) {
                    tracker.reset();
                }
                // Two-finger gesture tracking (scale and rotation)
                if (!tracker.pointerLost) {
                    // While pointerLost is set, the whole two-finger block is skipped and only the
                    // one-finger drag below runs. The switch uses the raw action codes 1 up, 2
                    // move, 3 cancel, 5 pointer down and 6 pointer up.
                    if (tracker.twoFingerActive) {
                        switch (actionMasked) {
                            // The last finger going up ends the gesture.
                            case 1:
                                tracker.reset();
                                break;
                            // Move: the tracker is refreshed from this event, then the change
                            // since captureStart is applied.
                            case 2:
                                tracker.updateGestureState(view, motionEvent);
                                // Frames where the summed pressure has fallen to 67% of the
                                // previous frame's or lower are not applied; e.g. 0.6 against 1.0
                                // is skipped, while 0.7 is used.
                                if (!(tracker.pressureSum / tracker.prevPressureSum <= 0.67F)) {
                                    TransformGestureListener gestureListener = (TransformGestureListener) tracker.listener;
                                    // scaleFactor, currentSpan and previousSpan use -1 as not yet
                                    // computed and are filled lazily here. The factor is the
                                    // length of (deltaX, deltaY) over the length of (spanX,
                                    // spanY); e.g. (30, 40) gives 50, and against a previous 25
                                    // the factor is 2.
                                    if (tracker.scaleFactor == -1.0F) {
                                        if (tracker.currentSpan == -1.0F) {
                                            float spanX = tracker.deltaX;
                                            float spanY = tracker.deltaY;
                                            tracker.currentSpan = (float) Math.sqrt(spanY * spanY + spanX * spanX);
                                        }
                                        float currentSpan = tracker.currentSpan;
                                        if (tracker.previousSpan == -1.0F) {
                                            float spanX = tracker.spanX;
                                            float spanY = tracker.spanY;
                                            tracker.previousSpan = (float) Math.sqrt(spanY * spanY + spanX * spanX);
                                        }
                                        tracker.scaleFactor = currentSpan / tracker.previousSpan;
                                    }
                                    float scaleFactor = tracker.scaleFactor;
                                    NormalizedPointF startVector = gestureListener.startVector;
                                    NormalizedPointF currentVector = tracker.vector;
                                    int pointCount = NormalizedPointF.DEFAULT_TYPE;
                                    startVector.normalize();
                                    currentVector.normalize();
                                    // Angle in degrees (57.2957... is 180/pi) from the finger
                                    // vector saved at captureStart to the current one; e.g. a
                                    // start of (1, 0) and a current (0, 1) give +90.
                                    float rotationAngle = (float) ((Math.atan2(currentVector.y, currentVector.x) - Math.atan2(startVector.y, startVector.x)) * 57.29577951308232);
                                    float midX = tracker.midX;
                                    float startX = gestureListener.startX;
                                    // The translation is how far the finger midpoint has moved
                                    // from the start midpoint captured at captureStart.
                                    float translationX = midX - startX;
                                    float midY = tracker.midY;
                                    float startY = gestureListener.startY;
                                    float translationY = midY - startY;
                                    // The class-wide lock makes the pivot, translate, scale and
                                    // rotate steps run as one unit across every instance of this
                                    // listener.
                                    synchronized (TransformTouchListener.class) {
                                        try {
                                            // The pivot goes to the start midpoint first so
                                            // scaling and rotation turn about the fingers;
                                            // setPivotInPlace keeps the view still while the pivot
                                            // moves.
                                            setPivotInPlace(view, startX, startY);
                                            translateBy(view, translationX, translationY);
                                            // Multiplies the current X scale, clamps the result to
                                            // minScale..maxScale and applies it to both axes so
                                            // the aspect ratio stays fixed.
                                            float newScale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleFactor));
                                            view.setScaleX(newScale);
                                            view.setScaleY(newScale);
                                            float newRotation = view.getRotation() + rotationAngle;
                                            // Wraps the angle back toward -180..180; e.g. 170 + 20
                                            // = 190 becomes -170.
                                            if (newRotation > 180.0F) {
                                                newRotation -= 360.0F;
                                            } else if (newRotation < -180.0F) {
                                                newRotation += 360.0F;
                                            }
                                            view.setRotation(newRotation);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                                break;
                            // Cancel drops the gesture.
                            case 3:
                                Objects.requireNonNull(tracker.listener);
                                tracker.reset();
                                break;
                            // Another finger landing while two are tracked restarts the gesture.
                            // Before the reset, one tracked pointer is kept: pointerId2 if
                            // isActive was false, otherwise pointerId1. The new finger becomes
                            // pointerId2.
                            case 5: {
                                Objects.requireNonNull(tracker.listener);
                                int firstId = tracker.pointerId1;
                                int secondId = tracker.pointerId2;
                                tracker.reset();
                                // A copy is kept because the system reuses the event object after
                                // dispatch.
                                tracker.prevDownEvent = MotionEvent.obtain(motionEvent);
                                tracker.pointerId1 = !tracker.isActive ? secondId : firstId;
                                tracker.pointerId2 = motionEvent.getPointerId(motionEvent.getActionIndex());
                                tracker.isActive = false;
                                // If the kept pointer is missing from this event or equals the new
                                // one, findThirdPointer is asked for another index, given the new
                                // finger's id.
                                if (motionEvent.findPointerIndex(tracker.pointerId1) < 0 || tracker.pointerId1 == tracker.pointerId2) {
                                    tracker.pointerId1 = motionEvent.getPointerId(tracker.findThirdPointer(motionEvent, tracker.pointerId2, -1));
                                }
                                // State is refreshed before captureStart so the start midpoint and
                                // vector come from this event's fingers.
                                tracker.updateGestureState(view, motionEvent);
                                ((TransformGestureListener) tracker.listener).captureStart(view, tracker);
                                tracker.twoFingerActive = true;
                                break;
                            }
                            // A finger goes up while two are tracked. With more than two down, a
                            // lifted tracked finger is swapped for another one and the start is
                            // recaptured. With only two down, or when no replacement is found, the
                            // gesture ends.
                            case 6: {
                                int pointerCount = motionEvent.getPointerCount();
                                int actionIndex = motionEvent.getActionIndex();
                                int upPointerId = motionEvent.getPointerId(actionIndex);
                                boolean gestureEnded;
                                if (pointerCount > 2) {
                                    int firstId = tracker.pointerId1;
                                    if (upPointerId == firstId) {
                                        int newIndex = tracker.findThirdPointer(motionEvent, tracker.pointerId2, actionIndex);
                                        if (newIndex >= 0) {
                                            Objects.requireNonNull(tracker.listener);
                                            tracker.pointerId1 = motionEvent.getPointerId(newIndex);
                                            tracker.isActive = true;
                                            tracker.prevDownEvent = MotionEvent.obtain(motionEvent);
                                            tracker.updateGestureState(view, motionEvent);
                                            ((TransformGestureListener) tracker.listener).captureStart(view, tracker);
                                            tracker.twoFingerActive = true;
                                            gestureEnded = false;
                                        } else {
                                            gestureEnded = true;
                                        }
                                    } else if (upPointerId != tracker.pointerId2) {
                                        // The lifted finger was neither tracked pointer, so the
                                        // gesture carries on.
                                        gestureEnded = false;
                                    } else {
                                        int newIndex = tracker.findThirdPointer(motionEvent, firstId, actionIndex);
                                        if (newIndex >= 0) {
                                            Objects.requireNonNull(tracker.listener);
                                            tracker.pointerId2 = motionEvent.getPointerId(newIndex);
                                            tracker.isActive = false;
                                            tracker.prevDownEvent = MotionEvent.obtain(motionEvent);
                                            tracker.updateGestureState(view, motionEvent);
                                            ((TransformGestureListener) tracker.listener).captureStart(view, tracker);
                                            tracker.twoFingerActive = true;
                                            gestureEnded = false;
                                        } else {
                                            gestureEnded = true;
                                        }
                                    }
                                    // When a copy is held, it is recycled and replaced by a fresh
                                    // copy of this event.
                                    MotionEvent previousEvent = tracker.prevDownEvent;
                                    if (previousEvent != null) {
                                        previousEvent.recycle();
                                        tracker.prevDownEvent = MotionEvent.obtain(motionEvent);
                                    }
                                    tracker.updateGestureState(view, motionEvent);
                                } else {
                                    gestureEnded = true;
                                }
                                // Ending the gesture hands the remaining finger back to
                                // single-pointer tracking. Its position goes into midX/midY, the
                                // tracker is reset, and the finger becomes pointerId1 with
                                // isActive set.
                                if (gestureEnded) {
                                    tracker.updateGestureState(view, motionEvent);
                                    int remainingId = tracker.pointerId1;
                                    if (upPointerId == remainingId) {
                                        remainingId = tracker.pointerId2;
                                    }
                                    int remainingIndex = motionEvent.findPointerIndex(remainingId);
                                    tracker.midX = motionEvent.getX(remainingIndex);
                                    tracker.midY = motionEvent.getY(remainingIndex);
                                    Objects.requireNonNull(tracker.listener);
                                    tracker.reset();
                                    tracker.pointerId1 = remainingId;
                                    tracker.isActive = true;
                                }
                                break;
                            }
                        }
                    } else if (actionMasked == 0) {
                        // The first finger down becomes the primary pointer.
                        tracker.pointerId1 = motionEvent.getPointerId(0);
                        tracker.isActive = true;
                    } else if (actionMasked == 1) {
                        tracker.reset();
                    } else if (actionMasked == 5) {
                        // A second finger starts the two-finger gesture, and a copy of the event
                        // is kept. The new finger becomes pointerId2, and if the primary finger is
                        // missing or is the one that just went down, another pointer is found for
                        // pointerId1. captureStart then records the start midpoint and vector.
                        MotionEvent previousEvent = tracker.prevDownEvent;
                        if (previousEvent != null) {
                            previousEvent.recycle();
                        }
                        tracker.prevDownEvent = MotionEvent.obtain(motionEvent);
                        int actionIndex = motionEvent.getActionIndex();
                        int firstIndex = motionEvent.findPointerIndex(tracker.pointerId1);
                        int secondId = tracker.pointerId2 = motionEvent.getPointerId(actionIndex);
                        if (firstIndex < 0 || firstIndex == actionIndex) {
                            tracker.pointerId1 = motionEvent.getPointerId(tracker.findThirdPointer(motionEvent, secondId, -1));
                        }
                        tracker.isActive = false;
                        tracker.updateGestureState(view, motionEvent);
                        ((TransformGestureListener) tracker.listener).captureStart(view, tracker);
                        tracker.twoFingerActive = true;
                    }
                }

                // Single-finger drag
                int action = motionEvent.getAction();
                // ANDing with the full action gives the same value as getActionMasked, so the
                // cases are 0 down, 1 up, 2 move, 3 cancel and 6 pointer up.
                switch (motionEvent.getActionMasked() & action) {
                    // Down records the starting local position and the pointer to follow.
                    case 0:
                        this.lastX = motionEvent.getX();
                        this.lastY = motionEvent.getY();
                        pointerId = motionEvent.getPointerId(0);
                        break;
                    case 1:
                        pointerId = -1;
                        break;
                    // lastX and lastY are not updated on move. Event coordinates are in the view's
                    // own frame, and translating the view by the offset carries that frame along
                    // with the finger. So the finger sits back at lastX/lastY, and the next offset
                    // is measured from there again.
                    case 2: {
                        int pointerIndex = motionEvent.findPointerIndex(pointerId);
                        if (pointerIndex != -1) {
                            float currentX = motionEvent.getX(pointerIndex);
                            float currentY = motionEvent.getY(pointerIndex);
                            // The drag is suppressed while a two-finger gesture runs, since that
                            // path applies its own translation.
                            if (!this.detector.twoFingerActive)
                                translateBy(view, currentX - this.lastX, currentY - this.lastY);
                        }
                        break;
                    }
                    case 3:
                        pointerId = -1;
                        break;
                    // If the followed finger lifts, tracking switches to the other of the first
                    // two pointers (index 1 if index 0 lifted, otherwise 0), and offsets restart
                    // from its position.
                    case 6: {
                        // The same index as getActionIndex, read from the packed action bits.
                        int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        if (motionEvent.getPointerId(pointerIndex) == pointerId) {
                            int newIndex;
                            if (pointerIndex == 0) {
                                newIndex = 1;
                            } else {
                                newIndex = 0;
                            }
                            this.lastX = motionEvent.getX(newIndex);
                            this.lastY = motionEvent.getY(newIndex);
                            pointerId = motionEvent.getPointerId(newIndex);
                        }
                        break;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Holds the gesture's starting midpoint and finger vector, which the move handler compares
     * against on every frame.
     */
    public class TransformGestureListener extends MultiTouchTracker.NoOpGestureListener {
        public NormalizedPointF startVector;

        public float startX;

        public float startY;

        /**
         * Runs during the outer field initialization, while lastX and lastY still hold 0, so
         * startVector begins at (0, 0) until captureStart overwrites it.
         */
        TransformGestureListener() {
            this.startVector = new NormalizedPointF(TransformTouchListener.this.lastX, TransformTouchListener.this.lastY);
        }

        /**
         * Called on each start or restart of a two-finger gesture, after updateGestureState, and
         * copies the tracker's midpoint and vector. onTouch ignores the return value.
         */
        public boolean captureStart(View view, MultiTouchTracker detector) {
            this.startX = detector.midX;
            this.startY = detector.midY;
            this.startVector.set(detector.vector);
            return true;
        }
    }
}
