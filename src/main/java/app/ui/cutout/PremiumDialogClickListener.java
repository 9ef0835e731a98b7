package app.ui.cutout;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

import java.util.Objects;

public final class PremiumDialogClickListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        AlertDialog alertDialog2 = this.dialog;
        Objects.requireNonNull(cutOutActivity);
        alertDialog2.dismiss();
        if (!BlendMeApplication.isAdsRemoved) {
            cutOutActivity.showAdsDialog();
        }
    }

    public PremiumDialogClickListener(CutOutActivity cutOutActivity, AlertDialog alertDialog2) {
        this.activity = cutOutActivity;
        this.dialog = alertDialog2;
    }
}
