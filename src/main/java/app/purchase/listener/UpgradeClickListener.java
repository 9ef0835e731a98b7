/*
 * Click handler that chooses which upgrade product to sell once the network and billing are ready,
 * and shows the auth message otherwise.
 */
package app.purchase.listener;

import app.blend.ui.AppUtils;

import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class UpgradeClickListener implements View.OnClickListener {

    private final AppPurchaseActivity activity;

    public UpgradeClickListener(AppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext()) && activity.isBillingReady) {
            // The checks run in order. If all features are unlocked, a notice is shown. If both
            // the background unlock and ad removal are owned, old_upgrade is chosen. Any other
            // mix, including owning only one of them, chooses all_features; for example, ads
            // removed with the background still locked goes to all_features.
            if (BlendMeApplication.allFeaturesUnlocked) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.alreadybuyitems), Toast.LENGTH_SHORT).show();
            } else if (BlendMeApplication.isBackgroundUnlocked && BlendMeApplication.isAdsRemoved) {
                activity.launchPurchaseFlow("com.photoeditor.blendmephotoeditor.old_upgrade");
            } else {
                activity.launchPurchaseFlow("com.photoeditor.blendmephotoeditor.all_features");
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.auth_message), Toast.LENGTH_SHORT).show();
        }
    }
}
