package app.purchase.listener;

import com.solrevel.blendphoto.PreferenceHelper;
import a.e.b.b.k.d_2;
import a.e.b.b.k.i_2;
import a.e.d.q.p;
import app.blend.ui.AppUtils;

import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public class VerifyUserListener implements d_2<Object> {

    private final Purchase purchase;
    private final AppPurchaseActivity activity;

    public VerifyUserListener(AppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void a(i_2<Object> task) {
        if (task != null && task.n()) {
            p user = BlendMeApplication.firebaseAuth.f;
            PreferenceHelper.putString(activity.getApplicationContext(), "UserID", user.m());
            if (AppUtils.uniqueIdCache == null || AppUtils.uniqueIdCache.equals("")) {
                AppUtils.uniqueIdCache = user.m();
            }

            activity.savePurchaseToDatabase(purchase);
        } else {
            activity.isProcessing = false;
            AppUtils.dismissProgress();
            activity.showMessage(activity.getString(R.string.auth_message) + activity.getString(R.string.refund_three_days));
        }
    }
}
