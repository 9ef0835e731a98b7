/*
 * Listener attached to the item reveal animation; its constructor and onAnimationEnd both do
 * nothing, so the animation ends with no follow-up.
 */
package app.blend.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solrevel.blendphoto.BlendStartActivity;

public class RevealAnimatorListener extends AnimatorListenerAdapter {

    public RevealAnimatorListener(BlendStartActivity activity) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
