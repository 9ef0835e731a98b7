/*
 * A single stateless instance used as a dialog button listener that only dismisses the dialog,
 * whichever button was pressed.
 */
package app.blend.ui2;

import android.content.DialogInterface;

public final class ExitCancelListener implements DialogInterface.OnClickListener {
    public static final ExitCancelListener INSTANCE = new ExitCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
