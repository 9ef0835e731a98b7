/*
 * Stateless dialog button handler that only dismisses the dialog; one shared static instance is
 * provided for reuse.
 */
package app.blend.ui;

import android.content.DialogInterface;

public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnlyClickListener instance = new DismissOnlyClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
