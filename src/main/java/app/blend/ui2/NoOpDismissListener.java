/*
 * Shared dialog button handler that does nothing itself when the button is clicked.
 */
package app.blend.ui2;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnClickListener {
    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
