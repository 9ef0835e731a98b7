/*
 * Dialog button handler that closes the dialog and then ends BlendStartActivity; dismissing first
 * keeps the dialog window from outliving the finishing activity.
 */
package app.blend.ui;

import android.content.DialogInterface;

import com.solrevel.blendphoto.BlendStartActivity;

public final class FinishOnDismissListener implements DialogInterface.OnClickListener {

    public final BlendStartActivity activity;

    public FinishOnDismissListener(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
