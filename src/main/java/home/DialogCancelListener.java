package home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** "Maybe later" on the rate prompt closes it. */
public class DialogCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
