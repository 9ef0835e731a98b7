package app.ui.cutout;

import androidx.appcompat.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog2 = this.dialog;
        Bitmap bitmap = CutOutActivity.backupBitmap;
        alertDialog2.dismiss();
    }

    public CloseDialogClickListener(AlertDialog alertDialog2) {
        this.dialog = alertDialog2;
    }
}
