/*
 * Hides the cut-out screen's bottom sheet by setting its behaviour to STATE_HIDDEN; in effect it
 * matches CollapseSheetClickListener.
 */
package app.ui.cutout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class HideSheetClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public HideSheetClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
