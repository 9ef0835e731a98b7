package app.purchase.listener;

import a.e.b.b.k.e_2;
import app.blend.ui.AppUtils;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class PurchaseFailureListener implements e_2 {

    private final AppPurchaseActivity activity;

    public PurchaseFailureListener(AppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        activity.isProcessing = false;
        AppUtils.dismissProgress();
        activity.showMessage(activity.getString(R.string.auth_message) + activity.getString(R.string.refund_three_days));
    }
}
