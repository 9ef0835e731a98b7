/*
 * Dialog button handler that hides the shared progress indicator and closes the purchase activity
 * with RESULT_OK, whichever button was pressed, because it ignores the button index.
 */
package app.purchase.listener;

import app.blend.ui.AppUtils;

import android.app.Activity;
import android.content.DialogInterface;

import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class FinishWithResultListener implements DialogInterface.OnClickListener {

    private final AppPurchaseActivity activity;

    public FinishWithResultListener(AppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.dismissProgress();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
