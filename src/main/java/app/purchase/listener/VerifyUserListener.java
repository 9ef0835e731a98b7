/*
 * Completion callback for a Firebase sign-in made before a purchase is saved. On success it stores
 * the signed-in user's uid under the UserID preference, fills the shared unique-id cache if it is
 * empty, and passes the purchase to the activity to be saved. On failure or a null task, it clears
 * the processing flag, hides the progress indicator and shows the auth and refund message.
 */
package app.purchase.listener;

import com.solrevel.blendphoto.PreferenceHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import app.blend.ui.AppUtils;

import com.android.billingclient.api.Purchase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public class VerifyUserListener implements OnCompleteListener<AuthResult> {

    private final Purchase purchase;
    private final AppPurchaseActivity activity;

    public VerifyUserListener(AppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task != null && task.isSuccessful()) {
            FirebaseUser user = BlendMeApplication.firebaseAuth.getCurrentUser();
            PreferenceHelper.putString(activity.getApplicationContext(), "UserID", user.getUid());
            // A cached id that is already set and non-empty is kept, so only the preference is
            // guaranteed to get the new uid.
            if (AppUtils.uniqueIdCache == null || AppUtils.uniqueIdCache.equals("")) {
                AppUtils.uniqueIdCache = user.getUid();
            }

            activity.savePurchaseToDatabase(purchase);
        } else {
            activity.isProcessing = false;
            AppUtils.dismissProgress();
            activity.showMessage(activity.getString(R.string.auth_message) + activity.getString(R.string.refund_three_days));
        }
    }
}
