/*
 * Closes the given dialog on click and then, only if ads have not been removed, opens the
 * activity's ads dialog.
 */
package app.ui.cutout;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.cutcut.CutOutActivity;


public final class PremiumDialogClickListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Dismissing first means the two dialogs are not shown at the same time.
        dialog.dismiss();
        if (!BlendMeApplication.isAdsRemoved) {
            activity.showAdsDialog();
        }
    }

    public PremiumDialogClickListener(CutOutActivity cutOutActivity, AlertDialog alertDialog2) {
        this.activity = cutOutActivity;
        this.dialog = alertDialog2;
    }
}
