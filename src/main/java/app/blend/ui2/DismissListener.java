package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import androidx.appcompat.app.AppCompatDialog;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class DismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeekBarCompat seekBar = BlendActivity.borderSeekBar;
        ((AppCompatDialog) this.dialog).dismiss();
    }
}
