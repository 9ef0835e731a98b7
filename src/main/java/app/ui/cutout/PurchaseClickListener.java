/*
 * Hides the bottom sheet and opens AppPurchaseActivity through the activity's cropLauncher, so its
 * result goes to whatever callback that launcher was registered with.
 */
package app.ui.cutout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        activity.cropLauncher.launch(new Intent(activity, AppPurchaseActivity.class));
    }

    public PurchaseClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
