package app.blend.ui2;

import android.content.DialogInterface;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public  final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SeekBarCompat seekBar = BlendActivity.borderSeekBar;
        dialogInterface.dismiss();
    }
}
