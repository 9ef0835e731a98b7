/*
 * Redoes the last undone step of the cut-out editor, mirroring UndoClickListener. An undone
 * automatic cut is handled first. Otherwise, when no touch is active, the newest entry of each of
 * the four pending lists moves back to its history list and the canvas is redrawn. All eight lists
 * must stay the same length because one index serves them all.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RedoClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        // An undone auto cut is redone only when no strokes wait to be redone; it shows cutBitmap
        // again and disables redo.
        if (activity.autoCutUndone && activity.pendingPointLists.size() == 0) {
            activity.showForeground(activity.cutBitmap, true);
            activity.autoCutUndone = false;
            activity.redoButton.setEnabled(false);
        } else if (activity.touchState != 0) {
        } else {
            activity.fillPending = false;
            int size = activity.pendingPaths.size();
            if (size != 0) {
                // Without a successful segmentation, redoing the last pending stroke leaves
                // nothing more to redo, so the button is disabled.
                if (!activity.segmentationSucceeded && size == 1) {
                    activity.redoButton.setEnabled(false);
                }
                // For example, three pending strokes give i = 2, and index 2 moves from each
                // pending list to the end of its history list.
                int i = size - 1;
                activity.pointHistory.add(activity.pendingPointLists.remove(i));
                activity.strokePaths.add(activity.pendingPaths.remove(i));
                activity.actionTypes.add(activity.redoActionTypes.remove(i));
                activity.strokeWidths.add(activity.redoStrokeWidths.remove(i));
                if (!activity.undoButton.isEnabled()) {
                    activity.undoButton.setEnabled(true);
                }
                activity.redrawAll(false);
            }
        }
    }

    public RedoClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
