/*
 * Each tap builds and shows a fresh dialog from the cutcutdialog layout. Its continue label is
 * wired to PremiumDialogClickListener and its close icon to CloseDialogClickListener, and both
 * receive the same AlertDialog instance.
 */
package app.ui.cutout;

import androidx.appcompat.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

import java.util.Objects;

public class ProCutClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public ProCutClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.cutcutdialog, null);
        dialog.setView(dialogView);
        AlertDialog alertDialog = dialog.create();
        // The window exists only once create() has run, so the transparent background is set
        // between create and show. requireNonNull throws rather than letting a null window
        // through.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView dialogCloseImageView = dialogView.findViewById(R.id.iv_closedialog);
        TextView txtok = dialogView.findViewById(R.id.txtcontinue);
        // When ads are removed, the continue label reads OK instead of the layout's own text.
        if (BlendMeApplication.isAdsRemoved) {
            txtok.setText(activity.getResources().getString(R.string.ok));
        }
        txtok.setOnClickListener(new PremiumDialogClickListener(activity, alertDialog));
        dialogCloseImageView.setOnClickListener(new CloseDialogClickListener(alertDialog));
        alertDialog.show();
    }
}
