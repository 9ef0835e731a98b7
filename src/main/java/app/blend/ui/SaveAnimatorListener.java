/*
 * Animation listener built from the save screen that keeps no reference to it and does nothing
 * when the animation ends.
 */
package app.blend.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solrevel.blendphoto.SaveActivity;

public class SaveAnimatorListener extends AnimatorListenerAdapter {

    public SaveAnimatorListener(SaveActivity saveActivity) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
