/*
 * Click listener for a dialog's buy button in MainActivity. It dismisses the dialog first, then
 * starts AppPurchaseActivity through the activity's galleryLauncher with an explicit Intent and no
 * launch options.
 */
package app.blend.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

public final class BuyNowClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public BuyNowClickListener(MainActivity mainActivity, AlertDialog alertDialog) {
        activity = mainActivity;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.galleryLauncher.launch(new Intent(activity, AppPurchaseActivity.class), null);
    }
}
