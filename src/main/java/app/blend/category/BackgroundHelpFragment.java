/*
 * Shows a help overlay in which a finger image slides downward over and over, and closes itself
 * when the overlay is tapped. onCreateView inflates the layout, keeps the finger view in a field
 * and starts the animation loop. The loop restarts from the animation's end callback rather than
 * through a repeat count. A tap pops the back stack of the host activity, which is cast to
 * BlendActivity.
 */
package app.blend.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class BackgroundHelpFragment extends Fragment {

    public ImageView finger;
    public static final int initialOffset = 0;

    /**
     * Moves the finger 200 pixels down over 1.5 seconds. When that run ends, onAnimationEnd calls
     * this method again, so a fresh animation starts from offset 0 and the motion loops for as
     * long as the view lives.
     */
    private void animateDown() {
        TranslateAnimation translateAnimation = new TranslateAnimation(initialOffset, initialOffset, initialOffset, 200);
        translateAnimation.setDuration(1500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                animateDown();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        // Needs finger to be set already, which onCreateView does before the first call.
        finger.startAnimation(translateAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_background_view, container, false);
        RelativeLayout helpView = view.findViewById(R.id.rl_helpview);
        this.finger = view.findViewById(R.id.img_finger_dowm);
        // Started before the view is returned, so the loop is running when the overlay first
        // appears.
        animateDown();
        helpView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((BlendActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
