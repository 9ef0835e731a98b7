/*
 * Handles a tap on a BlendEffectFragment.EffectAdapter item by recording it on the hosting
 * MainActivity and showing the overlayadsdialog layout in an AlertDialog. The position and model
 * are stored in selectedItemPosition and selectedBlend before the dialog appears. The dialog's
 * watch-video, buy-now and close views each get a listener that is handed the dialog. A holder
 * with no position gets the data-load-failed toast instead.
 */
package app.blend.category;

import androidx.appcompat.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import app.blend.ui.BuyNowClickListener;
import app.blend.ui.CloseDialogClickListener;
import app.blend.ui.PromptClickListener;

public final class OverlayAdClickListener implements View.OnClickListener {

    public final BlendEffectFragment.EffectAdapter adapter;
    public final RecyclerView.ViewHolder itemHolder;

    public OverlayAdClickListener(BlendEffectFragment.EffectAdapter adapter, RecyclerView.ViewHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(View it) {
        int adapterPosition = this.itemHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // The cast requires the fragment to be hosted by MainActivity.
            MainActivity activity = (MainActivity) this.adapter.fragment.getActivity();
            BlendBackModel model = this.adapter.models.get(adapterPosition);
            activity.selectedItemPosition = adapterPosition;
            activity.selectedBlend = model;
            MainActivity dialogActivity = (MainActivity) this.adapter.fragment.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
            // Inflated with a null parent because the dialog supplies its own container once
            // setView is applied.
            View dialogView = dialogActivity.getLayoutInflater().inflate(R.layout.overlayadsdialog, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            // A transparent window background means only the inflated layout's own drawing shows;
            // getWindow is non-null here because create() has already built the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView closeView = dialogView.findViewById(R.id.iv_closedialog);
            LinearLayout watchVideoLayout = dialogView.findViewById(R.id.llwatchvideo_overlay);
            LinearLayout buyNowLayout = dialogView.findViewById(R.id.llbuynow_overlay);
            watchVideoLayout.setOnClickListener(new PromptClickListener(dialogActivity, dialog));
            buyNowLayout.setOnClickListener(new BuyNowClickListener(dialogActivity, dialog));
            closeView.setOnClickListener(new CloseDialogClickListener(dialog));
            dialog.show();
        } else {
            Toast.makeText(this.adapter.fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }
}
