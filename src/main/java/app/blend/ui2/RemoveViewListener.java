package app.blend.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class RemoveViewListener implements DialogInterface.OnClickListener {
    public final BlendActivity activity;

    public RemoveViewListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BlendActivity blendActivity = this.activity;
        Objects.requireNonNull(blendActivity);
        dialogInterface.dismiss();
        int index = 0;
        while (true) {
            if (index >= blendActivity.layerViews.size()) {
                break;
            }
            RelativeLayout relativeLayout = (RelativeLayout) blendActivity.layerViews.get(index);
            Object tag = relativeLayout.getChildAt(0).getTag();
            if (((Integer) tag).intValue() == ((Integer) blendActivity.baseImage.getTag()).intValue()) {
                blendActivity.layerViews.remove(index);
                blendActivity.layerAdapter.notifyDataSetChanged();
                break;
            }
            index++;
        }
        blendActivity.saveLayout.removeView(blendActivity.selectedLayer);
        blendActivity.selectedLayer = null;
        blendActivity.shapeDeleteLayout.setVisibility(View.GONE);
        if (blendActivity.layerViews.size() != 0) {
            ArrayList<View> arrayList = blendActivity.layerViews;
            blendActivity.selectLayerView(arrayList.get(arrayList.size() - 1));
            blendActivity.updateArrowStates();
        }
    }
}
