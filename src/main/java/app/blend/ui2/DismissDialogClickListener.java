/*
 * Closes the AlertDialog given to its constructor when the view it is attached to is clicked, and
 * does nothing else.
 */
package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissDialogClickListener(AlertDialog alertDialog2) {
        this.dialog = alertDialog2;
    }
}
