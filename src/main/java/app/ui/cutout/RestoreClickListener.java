/*
 * Enters restore mode, first rebuilding sourceBitmap with createPreview when it is null or
 * recycled.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RestoreClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.sourceBitmap == null || activity.sourceBitmap.isRecycled()) {
            // If originalBitmap is also null there is nothing to rebuild from, so the tap does
            // nothing.
            if (activity.originalBitmap != null) {
                activity.sourceBitmap = activity.createPreview();
                activity.enableRestoreMode();
                return;
            }
            return;
        }
        activity.enableRestoreMode();
    }

    public RestoreClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
