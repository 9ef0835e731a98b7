/*
 * Closes the given dialog on any click, without reading or delivering its result bitmap.
 */
package app.effects;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }
}
