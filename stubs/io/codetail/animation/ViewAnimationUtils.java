/*
 * Stand-in for CircularReveal (README: stubs): a circular reveal that animates the view's circular clip outline from
 * the start radius to the end radius, then takes the clip away.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Returns a ValueAnimator over the radius that clips the view to an oval of the current radius
 * around the center on each frame, then removes the clip and sets the background outline.
 */
public final class ViewAnimationUtils {
    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        ValueAnimator reveal = ValueAnimator.ofFloat(startRadius, endRadius);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View v, Outline outline) {
                        int radius = Math.round((Float) reveal.getAnimatedValue());
                        outline.setOval(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                    }
                });
                view.setClipToOutline(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClipToOutline(false);
                view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            }
        });
        reveal.addUpdateListener(animation -> view.invalidateOutline());
        return reveal;
    }
}
