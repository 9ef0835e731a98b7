/*
 * Click listener that closes the AlertDialog it was built with whenever the view it is set on is
 * tapped.
 */
package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        ((AppCompatDialog) this.dialog).dismiss();
    }
}
