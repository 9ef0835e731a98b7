/*
 * Records two-finger touch geometry by comparing the current MotionEvent with an earlier down
 * event held in prevDownEvent, for the pointers whose ids are in pointerId1 and pointerId2.
 * updateGestureState keeps a copy of each event. It then either flags pointerLost, when a tracked
 * pointer is missing, or fills in the vector between the fingers, their midpoint, the span at the
 * down event and the pressure sums. reset recycles both stored events and clears the ids and flags
 * for the next gesture.
 */
package app.blend.ui;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchTracker {
    public final GestureListener listener;

    public MotionEvent prevEvent;
    public MotionEvent prevDownEvent;
    public float spanX;
    public float spanY;
    public float deltaY;
    public float previousSpan;
    public float currentSpan;
    public float prevPressureSum;
    /**
     * Vector from the first tracked pointer to the second in the latest event; the same object is
     * overwritten on each update.
     */
    public NormalizedPointF vector = new NormalizedPointF(this.midX, this.midY);
    public boolean pointerLost;
    public float midX;
    public float midY;
    public float pressureSum;
    public int pointerId1;
    public int pointerId2;
    public float scaleFactor;
    public boolean isActive;
    public float deltaX;
    public boolean twoFingerActive;

    public MultiTouchTracker(GestureListener gestureListener) {
        this.listener = gestureListener;
    }

    /** Returns the index of a pointer other than the given ones, or -1 if there is none. */
    public final int findThirdPointer(MotionEvent event, int id1, int id2) {
        int pointerCount = event.getPointerCount();
        int index1 = event.findPointerIndex(id1);
        for (int i = 0; i < pointerCount; i++) {
            if (i != id2 && i != index1) return i;
        }
        return -1;
    }

    public final void reset() {
        if (prevDownEvent != null) { prevDownEvent.recycle(); prevDownEvent = null; }
        if (prevEvent != null) { prevEvent.recycle(); prevEvent = null; }
        twoFingerActive = false;
        pointerId1 = -1;
        pointerId2 = -1;
        pointerLost = false;
    }

    /**
     * prevDownEvent must already hold the gesture's down event. The incoming event is copied with
     * MotionEvent.obtain because the dispatched event object can be reused afterwards, and the
     * previous copy is recycled first.
     */
    public final void updateGestureState(View view, MotionEvent event) {
        if (prevEvent != null) prevEvent.recycle();
        prevEvent = MotionEvent.obtain(event);

        // -1 marks span and scale as not computed; nothing in this method assigns them again, so
        // they remain -1 after each update.
        currentSpan = previousSpan = scaleFactor = -1;
        vector.set(0f, 0f);

        MotionEvent prevDown = prevDownEvent;
        int idx1Down = prevDown.findPointerIndex(pointerId1);
        int idx2Down = prevDown.findPointerIndex(pointerId2);
        int idx1Curr = event.findPointerIndex(pointerId1);
        int idx2Curr = event.findPointerIndex(pointerId2);

        // findPointerIndex returns -1 for an id absent from an event, so a pointer missing from
        // either event sets pointerLost. The earlier geometry is then kept, except for the vector,
        // which was zeroed above.
        if (idx1Down < 0 || idx2Down < 0 || idx1Curr < 0 || idx2Curr < 0) {
            pointerLost = true;
            if (twoFingerActive) {
                ((NoOpGestureListener) listener).getClass();
            }
            return;
        }

        float x1 = prevDown.getX(idx1Down);
        float y1 = prevDown.getY(idx1Down);
        float x2 = prevDown.getX(idx2Down);
        float y2 = prevDown.getY(idx2Down);
        float nx1 = event.getX(idx1Curr);
        float ny1 = event.getY(idx1Curr);
        float nx2 = event.getX(idx2Curr);
        float ny2 = event.getY(idx2Curr);

        float nvx = nx2 - nx1;
        float nvy = ny2 - ny1;
        float ovx = x2 - x1;
        float ovy = y2 - y1;
        vector.set(nvx, nvy);

        // Span between the two pointers in the previous down event.
        spanX = ovx;
        spanY = ovy;

        // The delta fields repeat the current vector's components.
        deltaX = nvx;
        deltaY = nvy;

        // Midpoint in view coordinates.
        midX = nx1 + nvx * 0.5f;
        midY = ny1 + nvy * 0.5f;

        // Pressure of both pointers now and at the down event, kept side by side so they can be
        // compared.
        pressureSum = event.getPressure(idx1Curr) + event.getPressure(idx2Curr);
        prevPressureSum = prevDown.getPressure(idx1Down) + prevDown.getPressure(idx2Down);
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  Callback interfaces
    // ═══════════════════════════════════════════════════════════════════════

    public interface GestureListener {
    }

    /** Default no-op listener. */
    public static class NoOpGestureListener implements GestureListener {
    }
}
