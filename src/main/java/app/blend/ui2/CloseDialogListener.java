package app.blend.ui2;

import android.content.DialogInterface;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public  final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SeekBarCompat seekBar = BlendActivity.borderSeekBar;
        dialogInterface.dismiss();
    }
}
