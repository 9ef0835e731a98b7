/*
 * A dialog button that dismisses the dialog first, then resets the blend editor through
 * applyDefaultBlend.
 */
package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class RemoveShapeListener implements DialogInterface.OnClickListener {

    public final BlendActivity activity;

    public RemoveShapeListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.applyDefaultBlend();
    }
}
