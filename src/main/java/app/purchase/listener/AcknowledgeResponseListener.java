package app.purchase.listener;

import com.solrevel.blendphoto.PreferenceHelper;
import a.b.a.a.b_2;
import a.b.a.a.g_2;
import app.blend.ui.AppUtils;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public class AcknowledgeResponseListener implements b_2 {

    private final Purchase purchase;
    private final AppPurchaseActivity activity;

    public AcknowledgeResponseListener(AppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void a(g_2 billingResult) {
        if (billingResult.a == 0) {
            PreferenceHelper.putBoolean(activity.getApplicationContext(), purchase.a(), true);
            activity.resetPurchaseCache(purchase);
            AppUtils.unlockPurchases(activity);
            activity.updateUnlockIcons(purchase);
            Toast.makeText(activity.getApplicationContext(), R.string.puchased_message, Toast.LENGTH_LONG).show();
            AppUtils.dismissProgress();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
