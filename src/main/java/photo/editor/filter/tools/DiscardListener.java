/*
 * Yes button of the discard dialog: dismisses the dialog first, then finishes the filter activity,
 * dropping any unsaved filter result.
 */
package photo.editor.filter.tools;

import android.content.DialogInterface;

import com.solrevel.blendphoto.filters.Filters_Act;

/** "Discard your changes?" Yes: leaves the screen without saving. */
public class DiscardListener implements DialogInterface.OnClickListener {
    private final Filters_Act activity;

    public DiscardListener(Filters_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
