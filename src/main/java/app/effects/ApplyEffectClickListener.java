/*
 * Passes the dialog's result bitmap, when one exists, to the dialog's listener on click, and
 * dismisses the dialog in every case.
 */
package app.effects;

import android.graphics.Bitmap;
import android.view.View;

public final class ApplyEffectClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    @Override
    public final void onClick(View view) {
        Bitmap result = dialog.result;
        // A null result skips the listener, so onResult never receives null.
        if (result == null) {
            dialog.dismiss();
        } else {
            dialog.listener.onResult(result);
            dialog.dismiss();
        }
    }

    public ApplyEffectClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }
}
