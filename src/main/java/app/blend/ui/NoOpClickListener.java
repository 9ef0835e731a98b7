/*
 * Dialog button handler whose click has no effect of its own; a shared static instance is
 * provided.
 */
package app.blend.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally does nothing
    }
}
