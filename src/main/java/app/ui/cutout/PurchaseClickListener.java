package app.ui.cutout;

import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        cutOutActivity.bottomSheetBehavior.setState(5);
        cutOutActivity.cropLauncher.launch(new Intent(cutOutActivity, AppPurchaseActivity.class));
    }

    public PurchaseClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
