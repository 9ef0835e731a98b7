/*
 * Dialog handler that clears the background selection. It resets the activity's selection, zeroes
 * the static count, empties the static list, refreshes the pagers and then hides the background
 * options layout.
 */
package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public final class ResetBlendListener implements DialogInterface.OnClickListener {
    public final BlendActivity activity;

    public ResetBlendListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.resetSelection();
        BlendActivity.selectedBackgroundCount = 0;
        BlendActivity.selectedBackgrounds.clear();
        activity.notifyPagersChanged();
        activity.hideView(activity.backgroundOptionLayout);
    }
}
