/*
 * Saves the cut-out when tapped, unless a touch is in progress (touchState non-zero), by backing
 * up the mask and starting SaveImageTask.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class ApplyClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.touchState != 0) {
            return;
        }
        // In mode 2 with a mask present, the full redraw must run before the backup so that the
        // backup holds the redrawn mask.
        if (activity.mode == 2 && activity.maskBitmap != null) {
            activity.redrawAll(true);
            activity.backupMask();
        } else {
            activity.backupMask();
        }
        activity.new SaveImageTask(null).execute();
    }

    public ApplyClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
