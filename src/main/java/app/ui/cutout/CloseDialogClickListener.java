package app.ui.cutout;

import androidx.appcompat.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import AlertDialog;
import c.b.c.u;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final k_2 dialog;

    @Override
    public final void onClick(View view) {
        u alertDialog2 = this.dialog;
        Bitmap bitmap = CutOutActivity.backupBitmap;
        alertDialog2.dismiss();
    }

    public CloseDialogClickListener(k_2 alertDialog2) {
        this.dialog = alertDialog2;
    }
}
