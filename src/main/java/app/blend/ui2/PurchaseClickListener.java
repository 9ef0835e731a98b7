package app.blend.ui2;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

import java.util.Objects;

public final class PurchaseClickListener implements View.OnClickListener {
    public final BlendActivity activity;
    public final AlertDialog dialog;

    public PurchaseClickListener(BlendActivity blendActivity, AlertDialog alertDialog) {
        this.activity = blendActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        BlendActivity blendActivity = this.activity;
        AppCompatDialog shownDialog = this.dialog;
        Objects.requireNonNull(blendActivity);
        shownDialog.dismiss();
        blendActivity.editLauncher.launch(new Intent(blendActivity, AppPurchaseActivity.class));
    }
}
