/*
 * Handles the billing client's reply to an acknowledgement request sent by
 * AcknowledgePurchaseListener. On an OK response it runs the same unlock steps as that listener's
 * already-acknowledged path, except that the icons are updated after the cache reset and unlock.
 * Any other response code does nothing, so the progress indicator stays shown and the activity
 * stays open.
 */
package app.purchase.listener;

import com.solrevel.blendphoto.PreferenceHelper;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import app.blend.ui.AppUtils;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {

    private final Purchase purchase;
    private final AppPurchaseActivity activity;

    public AcknowledgeResponseListener(AppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PreferenceHelper.putBoolean(activity.getApplicationContext(), purchase.getProducts().get(0), true);
            activity.resetPurchaseCache(purchase);
            AppUtils.unlockPurchases(activity);
            activity.updateUnlockIcons(purchase);
            Toast.makeText(activity.getApplicationContext(), R.string.puchased_message, Toast.LENGTH_LONG).show();
            AppUtils.dismissProgress();
            activity.setResult(Activity.RESULT_OK);
            // Finishing with RESULT_OK tells the activity that opened this screen that the
            // purchase succeeded.
            activity.finish();
        }
    }
}
