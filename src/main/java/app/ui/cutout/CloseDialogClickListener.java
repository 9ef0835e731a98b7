/*
 * Dismisses the AlertDialog it was constructed with when its view is clicked; nothing else is
 * done.
 */
package app.ui.cutout;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public CloseDialogClickListener(AlertDialog alertDialog2) {
        this.dialog = alertDialog2;
    }
}
