package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class ResetViewClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        if (cutOutActivity.mode != 4) {
            cutOutActivity.fillPending = false;
        }
        cutOutActivity.widthContainer.setVisibility(View.INVISIBLE);
        cutOutActivity.thresholdContainer.setVisibility(View.VISIBLE);
        int i = cutOutActivity.mode;
        if (i == 2) {
            cutOutActivity.mode = 4;
            cutOutActivity.redrawAll(false);
        }
        cutOutActivity.brushView.setMode(2);
        cutOutActivity.mode = 4;
        cutOutActivity.updateToolButtons(cutOutActivity.targetAreaButton);
        cutOutActivity.brushView.invalidate();
    }

    public ResetViewClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
