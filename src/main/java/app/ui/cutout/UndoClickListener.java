/*
 * Undoes the last step of the cut-out editor, mirroring RedoClickListener. An applied automatic
 * cut with no strokes left is handled first. Otherwise, when no touch is active, the newest entry
 * of each of the four history lists moves to its pending list and the canvas is redrawn. All eight
 * lists must stay the same length because one index serves them all.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class UndoClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        // With an auto cut applied and no strokes left, undo shows the unmasked sourceBitmap,
        // flags the cut as undone and enables redo.
        if (activity.autoCutApplied && activity.pointHistory.size() == 0) {
            activity.showForeground(activity.sourceBitmap, false);
            activity.autoCutUndone = true;
            activity.redoButton.setEnabled(true);
        } else if (activity.touchState != 0) {
        } else {
            activity.fillPending = false;
            int size = activity.strokePaths.size();
            if (size != 0) {
                // Without a successful segmentation, undoing the only stroke leaves nothing more
                // to undo, so the button is disabled.
                if (!activity.segmentationSucceeded && size == 1) {
                    activity.undoButton.setEnabled(false);
                }
                // For example, two strokes give i = 1, and index 1 moves from each history list to
                // the end of its pending list.
                int i = size - 1;
                activity.pendingPointLists.add(activity.pointHistory.remove(i));
                activity.pendingPaths.add(activity.strokePaths.remove(i));
                activity.redoActionTypes.add(activity.actionTypes.remove(i));
                activity.redoStrokeWidths.add(activity.strokeWidths.remove(i));
                if (!activity.redoButton.isEnabled()) {
                    activity.redoButton.setEnabled(true);
                }
                activity.redrawAll(false);
            }
        }
    }

    public UndoClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
