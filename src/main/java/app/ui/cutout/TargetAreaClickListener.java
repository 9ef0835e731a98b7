/*
 * Switches the cut-out screen to mode 4: threshold controls replace the width controls, the brush
 * view takes mode 2 and this tool's button is marked.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class TargetAreaClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        // A pending fill is kept only when the tool is tapped again while the screen is already in
        // mode 4.
        if (activity.mode != 4) {
            activity.fillPending = false;
        }
        activity.widthContainer.setVisibility(View.INVISIBLE);
        activity.thresholdContainer.setVisibility(View.VISIBLE);
        if (activity.mode == 2) {
            activity.mode = 4;
            activity.redrawAll(false);
        }
        activity.brushView.setMode(2);
        activity.mode = 4;
        activity.updateToolButtons(activity.targetAreaButton);
        activity.brushView.invalidate();
    }

    public TargetAreaClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
