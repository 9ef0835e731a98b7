/*
 * Animator listener that fills the rating bar to its number of stars when the animation ends, e.g.
 * 5 on a five-star bar. The change is made in code, so RatingChangeListener sees fromUser false
 * and ignores it.
 */
package home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RatingBar;

import com.airbnb.lottie.LottieAnimationView;

/** When the rate prompt's animation ends, the stars are offered at full. */
public class RateAnimationListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;
    public final RatingBar ratingBar;

    public RateAnimationListener(LottieAnimationView animationView, RatingBar ratingBar) {
        this.animationView = animationView;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ratingBar.setRating(ratingBar.getNumStars());
    }
}
