package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RedoClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        if (cutOutActivity.autoCutApplied && cutOutActivity.pointHistory.size() == 0) {
            cutOutActivity.showForeground(cutOutActivity.sourceBitmap, false);
            cutOutActivity.unusedFlag = Boolean.TRUE;
            cutOutActivity.redoButton.setEnabled(true);
        } else if (cutOutActivity.touchState != 0) {
        } else {
            cutOutActivity.fillPending = false;
            int size = cutOutActivity.strokePaths.size();
            if (size != 0) {
                if (!cutOutActivity.segmentationSucceeded && size == 1) {
                    cutOutActivity.undoButton.setEnabled(false);
                }
                int i = size - 1;
                cutOutActivity.pendingPointLists.add(cutOutActivity.pointHistory.remove(i));
                cutOutActivity.pendingPaths.add(cutOutActivity.strokePaths.remove(i));
                cutOutActivity.historyY.add(cutOutActivity.actionTypes.remove(i));
                cutOutActivity.historyX.add(cutOutActivity.strokeWidths.remove(i));
                if (!cutOutActivity.redoButton.isEnabled()) {
                    cutOutActivity.redoButton.setEnabled(true);
                }
                cutOutActivity.redrawAll(false);
            }
        }
    }

    public RedoClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
