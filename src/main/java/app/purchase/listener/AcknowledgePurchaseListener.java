package app.purchase.listener;

import com.solrevel.blendphoto.PreferenceHelper;
import a.b.a.a.a0;
import a.b.a.a.a_2;
import a.b.a.a.c_2;
import a.b.a.a.d_2;
import a.b.a.a.r;
import a.b.a.a.z;
import a.e.b.b.k.f_2;
import app.blend.ui.AppUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

import org.json.JSONObject;

public final class AcknowledgePurchaseListener implements f_2<Void> {

    private final Purchase purchase;
    private final AppPurchaseActivity activity;

    public AcknowledgePurchaseListener(AppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public final void onSuccess(Void aVoid) {
        final boolean isPurchased;
        // a raw purchase state of 4 marks a pending purchase
        if (purchase.c.optInt("purchaseState", 1) == 4) {
            isPurchased = false;
        } else {
            isPurchased = true;
        }
        if (isPurchased) {
            final boolean isAcknowledged;
            if (!purchase.c.optBoolean("acknowledged", true)) {
                isAcknowledged = false;
            } else {
                isAcknowledged = true;
            }
            if (!isAcknowledged) {
                JSONObject jsonObject = purchase.c;
                String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                } else {
                    a_2 params = new a_2();
                    params.a = token;

                    // acknowledge the purchase through the billing client
                    c_2 client = activity.billingClient;
                    d_2 clientImpl = (d_2) client;
                    AcknowledgeResponseListener acknowledgeResponseListener = new AcknowledgeResponseListener(activity, purchase);
                    if (!clientImpl.a()) {
                        acknowledgeResponseListener.a(r.l);
                    } else if (TextUtils.isEmpty(params.a)) {
                        a.e.b.b.g.j.a_2.b("BillingClient", "Please provide a valid purchase token.");
                        acknowledgeResponseListener.a(r.i);
                    } else if (!clientImpl.l) {
                        acknowledgeResponseListener.a(r.b);
                    } else if (clientImpl.f(new z(clientImpl, params, acknowledgeResponseListener), 30000L, new a0(acknowledgeResponseListener)) == null) {
                        acknowledgeResponseListener.a(clientImpl.c());
                    }
                }
            } else {
                activity.updateUnlockIcons(purchase);
                PreferenceHelper.putBoolean(activity.getApplicationContext(), purchase.a(), true);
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
