/*
 * Dialog button handler that sets the activity's currentBitmap to null and then finishes
 * BlendActivity. The reference is dropped before the screen closes.
 */
package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final BlendActivity activity;

    public ExitDialogListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.currentBitmap = null;
        activity.finish();
    }
}
