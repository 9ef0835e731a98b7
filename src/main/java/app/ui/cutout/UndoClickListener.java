package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class UndoClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        if (cutOutActivity.unusedFlag && cutOutActivity.pendingPointLists.size() == 0) {
            cutOutActivity.showForeground(cutOutActivity.cutBitmap, true);
            cutOutActivity.unusedFlag = Boolean.FALSE;
            cutOutActivity.redoButton.setEnabled(false);
        } else if (cutOutActivity.touchState != 0) {
        } else {
            cutOutActivity.fillPending = false;
            int size = cutOutActivity.pendingPaths.size();
            if (size != 0) {
                if (!cutOutActivity.segmentationSucceeded && size == 1) {
                    cutOutActivity.redoButton.setEnabled(false);
                }
                int i = size - 1;
                cutOutActivity.pointHistory.add(cutOutActivity.pendingPointLists.remove(i));
                cutOutActivity.strokePaths.add(cutOutActivity.pendingPaths.remove(i));
                cutOutActivity.actionTypes.add(cutOutActivity.historyY.remove(i));
                cutOutActivity.strokeWidths.add(cutOutActivity.historyX.remove(i));
                if (!cutOutActivity.undoButton.isEnabled()) {
                    cutOutActivity.undoButton.setEnabled(true);
                }
                cutOutActivity.redrawAll(false);
            }
        }
    }

    public UndoClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
