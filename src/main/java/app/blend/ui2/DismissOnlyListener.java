package app.blend.ui2;

import android.content.DialogInterface;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();

    public final void onClick(DialogInterface dialogInterface, int i) {
        SeekBarCompat seekBarCompat = BlendActivity.borderSeekBar;
        dialogInterface.dismiss();
    }
}
