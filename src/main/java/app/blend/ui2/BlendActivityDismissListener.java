/*
 * Dialog button handler that closes the dialog and then tells BlendActivity to save the selected
 * backgrounds.
 */
package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public final class BlendActivityDismissListener implements DialogInterface.OnClickListener {
    public final BlendActivity activity;

    public BlendActivityDismissListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.saveSelectedBackgrounds();
    }
}
