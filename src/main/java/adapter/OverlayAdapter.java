/*
 * Reuses BackgroundAdapter's swatches and selection ring with pickerFirst off, so position 0 is
 * drawn as a gradient like the rest. A tap hands the whole colour array to applyGradientBackground
 * instead of only its first colour.
 */
package adapter;

import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;

import java.util.HashMap;

/** Two-colour gradients for the double exposure background. */
public class OverlayAdapter extends BackgroundAdapter {

    public OverlayAdapter(DoubleExposureActivity activity, HashMap<Integer, int[]> gradients) {
        super(activity, gradients, false);
    }

    @Override
    void select(int position) {
        activity.applyGradientBackground(colors.get(position));
    }
}
