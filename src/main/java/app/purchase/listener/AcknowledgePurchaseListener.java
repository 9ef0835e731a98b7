/*
 * Runs after an earlier task succeeds and completes a purchase that has gone through. A pending
 * purchase is ignored. An unacknowledged purchase is sent to the billing client, and
 * AcknowledgeResponseListener handles the reply. An already acknowledged purchase unlocks content
 * at once: it records the first product id as a true preference, refreshes the activity's purchase
 * state, shows a purchased message and closes the activity with RESULT_OK.
 */
package app.purchase.listener;

import com.solrevel.blendphoto.PreferenceHelper;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.google.android.gms.tasks.OnSuccessListener;
import app.blend.ui.AppUtils;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;


public final class AcknowledgePurchaseListener implements OnSuccessListener<Void> {

    private final Purchase purchase;
    private final AppPurchaseActivity activity;

    public AcknowledgePurchaseListener(AppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public final void onSuccess(Void aVoid) {
        final boolean isPurchased;
        // Any state other than PENDING counts as purchased, so both PURCHASED and
        // UNSPECIFIED_STATE go on to the acknowledgement check.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            isPurchased = false;
        } else {
            isPurchased = true;
        }
        if (isPurchased) {
            final boolean isAcknowledged;
            if (!purchase.isAcknowledged()) {
                isAcknowledged = false;
            } else {
                isAcknowledged = true;
            }
            if (!isAcknowledged) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                // acknowledge the purchase through the billing client
                activity.billingClient.acknowledgePurchase(params, new AcknowledgeResponseListener(activity, purchase));
            } else {
                activity.updateUnlockIcons(purchase);
                // Only the first product id is recorded, so a purchase with several products
                // stores a flag for just one of them.
                PreferenceHelper.putBoolean(activity.getApplicationContext(), purchase.getProducts().get(0), true);
                activity.resetPurchaseCache(purchase);
                AppUtils.unlockPurchases(activity);
                Toast.makeText(activity.getApplicationContext(), R.string.puchased_message, Toast.LENGTH_LONG).show();
                AppUtils.dismissProgress();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
