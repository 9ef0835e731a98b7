/*
 * Starts UnsubscribeActivity from the purchase info screen on tap; the purchase screen is not
 * finished, so it stays on the back stack beneath the new one.
 */
package purchase;

import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.UnsubscribeActivity;
import com.solrevel.blendphoto.inapppurchase.PurchaseInfoActivity;

/** "Cancel subscription": opens the Play help page that tells how. */
public class CancelClickListener implements View.OnClickListener {

    public final PurchaseInfoActivity activity;

    public CancelClickListener(PurchaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UnsubscribeActivity.class));
    }
}
