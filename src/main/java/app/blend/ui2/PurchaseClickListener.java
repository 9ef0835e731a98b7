/*
 * Click handler that closes the dialog and then launches AppPurchaseActivity through
 * BlendActivity's editLauncher. The result goes to whatever callback that launcher was registered
 * with.
 */
package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;


public final class PurchaseClickListener implements View.OnClickListener {
    public final BlendActivity activity;
    public final AlertDialog dialog;

    public PurchaseClickListener(BlendActivity blendActivity, AlertDialog alertDialog) {
        this.activity = blendActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        activity.editLauncher.launch(new Intent(activity, AppPurchaseActivity.class));
    }
}
