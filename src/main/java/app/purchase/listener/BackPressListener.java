/*
 * Turns a view click into the purchase activity's back-press handling, so an on-screen view
 * behaves like the back key.
 */
package app.purchase.listener;

import android.view.View;

import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class BackPressListener implements View.OnClickListener {

    private final AppPurchaseActivity activity;

    public BackPressListener(AppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
