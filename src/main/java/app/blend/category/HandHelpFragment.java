/*
 * Shows a help overlay with two finger images that slide outward in opposite directions in a loop,
 * and closes itself when the overlay is tapped. Each animation restarts itself from its own end
 * callback, so the two loops run independently. A tap pops the back stack of the host activity,
 * which is cast to MainActivity.
 */
package app.blend.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

public class HandHelpFragment extends Fragment {

    /**
     * Views the two loops move; onCreateView must set them before either loop starts.
     */
    public ImageView rightFinger, leftFinger;
    public static final int initialOffset = 0;

    /**
     * Moves the right finger 150 pixels right over 1.5 seconds, then calls itself from
     * onAnimationEnd so each run starts again from offset 0.
     */
    private void animateRight() {
        TranslateAnimation translateAnimation = new TranslateAnimation(initialOffset, 150, initialOffset, initialOffset);
        translateAnimation.setDuration(1500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                animateRight();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        rightFinger.startAnimation(translateAnimation);
    }

    /**
     * Same loop as animateRight, but moving the left finger 150 pixels left.
     */
    private void animateLeft() {
        TranslateAnimation translateAnimation = new TranslateAnimation(initialOffset, -150, initialOffset, initialOffset);
        translateAnimation.setDuration(1500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                animateLeft();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        leftFinger.startAnimation(translateAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_view_hand, container, false);
        LinearLayout help_view = view.findViewById(R.id.rl_helpview);
        this.rightFinger = view.findViewById(R.id.img_finger_right);
        this.leftFinger = view.findViewById(R.id.img_finger_left);
        // Both loops have the same duration and start in the same call, so they begin in step;
        // nothing links them after that.
        animateRight();
        animateLeft();
        // The host activity must be a MainActivity, or the cast in this handler fails when the
        // overlay is tapped.
        help_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MainActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
