package purchase;

import android.view.View;

import com.solrevel.blendphoto.inapppurchase.PurchaseInfoActivity;

/** The top bar's back button: closes the purchase info screen. */
public class CloseClickListener implements View.OnClickListener {

    public final PurchaseInfoActivity activity;

    public CloseClickListener(PurchaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
