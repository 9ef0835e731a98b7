package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import AlertDialog;
import c.b.c.u;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class DismissListener implements View.OnClickListener {
    public final k_2 dialog;

    public DismissListener(k_2 alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeekBarCompat seekBar = BlendActivity.seekBar;
        ((u) this.dialog).dismiss();
    }
}
