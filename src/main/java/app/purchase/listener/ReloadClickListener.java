/*
 * Click handler that asks the activity to query purchases again only when a network connection is
 * available; otherwise it shows a short no-connection toast and queries nothing.
 */
package app.purchase.listener;

import app.blend.ui.AppUtils;

import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class ReloadClickListener implements View.OnClickListener {

    private final AppPurchaseActivity activity;

    public ReloadClickListener(AppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.queryPurchases();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
