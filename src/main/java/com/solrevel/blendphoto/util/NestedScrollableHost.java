/*
 * Wraps a scrollable child placed inside a ViewPager2 and decides which of the two gets a drag. On
 * each gesture it records the down point, then on each move compares the distance along and across
 * the pager's orientation. A perpendicular drag, or a parallel one the child can't continue, lets
 * the parents intercept; a parallel drag the child can follow keeps them out. While viewPager is
 * null, every event gets only the default FrameLayout handling.
 */
package com.solrevel.blendphoto.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import predraw.HostPreDrawListener;

public class NestedScrollableHost extends FrameLayout {

    public ViewPager2 viewPager;
    /**
     * Scaled minimum drag distance in pixels. A move must go past it before any decision is made.
     */
    public int touchSlop = 0;

    /**
     * Position of the last ACTION_DOWN, which serves as the origin for every later move delta.
     */
    public float lastTouchX = 0;
    public float lastTouchY = 0;

    public NestedScrollableHost(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();



        getViewTreeObserver().addOnPreDrawListener(new HostPreDrawListener(this));
    }


    public final boolean canScrollInOrientation(float scrollDir, int orientation) {
        // scrollDir is a finger delta, and content scrolls opposite to the finger, so it is
        // negated. For example, dx = 20 (finger moving right) asks canScrollHorizontally(-20),
        // that is, whether the child can show more content to the left.
        int direction = (int) -scrollDir;
        View child = getChildAt(0);
        switch (orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                return child.canScrollHorizontally(direction);
            case ViewPager2.ORIENTATION_VERTICAL:
                return child.canScrollVertically(direction);
            default:
                // Any orientation other than horizontal or vertical is rejected.
                throw new IllegalArgumentException();

        }
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        if (viewPager != null) {
            int orientation = viewPager.getOrientation();
            // Early return if child can't scroll in same direction as parent
            if (!canScrollInOrientation(-1f, orientation) && !canScrollInOrientation(1f, orientation)) {
                return super.onInterceptTouchEvent(e);
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                // Keep parents from intercepting for now
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Deltas are measured from the down point, not from the previous move, so the
                // decision reflects the whole drag so far.
                float dx = e.getX() - lastTouchX;
                float dy = e.getY() - lastTouchY;
                boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

                // movement along the pager's orientation counts half
                float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
                float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Example with a horizontal pager and touchSlop 8: dx 20 and dy 6 give
                    // scaledDx 10 and scaledDy 6. Since 10 exceeds 8 and scaledDy is not larger,
                    // the drag counts as parallel and the child is asked about dx.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScrollInOrientation(isVpHorizontal ? dx : dy, orientation)) {
                            // Child can scroll, disallow all parents to intercept
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
            }
        }
        // The result is always the default one: the host only steers its parents' interception and
        // never takes the gesture itself.
        return super.onInterceptTouchEvent(e);
    }

}
