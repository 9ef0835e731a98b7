/*
 * Dialog button handler that dismisses the dialog. If the portrait adapter exists, it then clears
 * the static selected-background count and list held on BlendActivity and has the activity refresh
 * its pagers.
 */
package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ClearEditsDialogListener implements DialogInterface.OnClickListener {
    public final BlendActivity activity;

    public ClearEditsDialogListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without an adapter the selection is left as it is and nothing is refreshed.
        if (activity.portraitAdapter != null) {
            BlendActivity.selectedBackgroundCount = 0;
            BlendActivity.selectedBackgrounds.clear();
            activity.notifyPagersChanged();
        }
    }
}
