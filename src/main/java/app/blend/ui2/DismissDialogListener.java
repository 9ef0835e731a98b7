/*
 * Dialog button handler that only dismisses the dialog. It holds no state, so the one shared
 * instance can serve any dialog.
 */
package app.blend.ui2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance
            = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
