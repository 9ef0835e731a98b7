/*
 * Dialog button handler that closes the slider's own alertDialog field rather than the
 * DialogInterface passed in, so that field must hold the open dialog.
 */
package app.blend.ui;

import android.content.DialogInterface;

import com.solrevel.blendphoto.ImageSliderView;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ImageSliderView slider;

    public DismissDialogListener(ImageSliderView imageSliderView) {
        this.slider = imageSliderView;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.slider.alertDialog.dismiss();
    }
}
