package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import androidx.appcompat.app.AppCompatDialog;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog2 = this.dialog;
        SeekBarCompat seekBarCompat = BlendActivity.borderSeekBar;
        alertDialog2.dismiss();
    }

    public DismissDialogClickListener(AlertDialog alertDialog2) {
        this.dialog = alertDialog2;
    }
}
