/*
 * Failure callback for a task started during purchase handling: it clears the activity's
 * processing flag, hides the progress indicator and shows the auth message followed by the refund
 * text.
 */
package app.purchase.listener;

import com.google.android.gms.tasks.OnFailureListener;
import app.blend.ui.AppUtils;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class PurchaseFailureListener implements OnFailureListener {

    private final AppPurchaseActivity activity;

    public PurchaseFailureListener(AppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        activity.isProcessing = false;
        AppUtils.dismissProgress();
        // The two strings are joined with no separator, so any spacing between them must be part
        // of the resources.
        activity.showMessage(activity.getString(R.string.auth_message) + activity.getString(R.string.refund_three_days));
    }
}
