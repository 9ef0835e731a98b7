/*
 * Dialog button handler that deletes the selected layer from BlendActivity. It drops the first
 * layer entry whose first child carries the same tag as baseImage, then removes the selected view
 * from saveLayout. It clears the selection and hides the delete controls. Finally it selects the
 * last remaining layer, if any.
 */
package app.blend.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.ArrayList;

public final class RemoveViewListener implements DialogInterface.OnClickListener {
    public final BlendActivity activity;

    public RemoveViewListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        int index = 0;
        while (true) {
            if (index >= activity.layerViews.size()) {
                break;
            }
            RelativeLayout relativeLayout = (RelativeLayout) activity.layerViews.get(index);
            Object tag = relativeLayout.getChildAt(0).getTag();
            // Both tags are cast to int, so they must be Integers; only the first match is
            // removed.
            if ((int) tag == (int) activity.baseImage.getTag()) {
                activity.layerViews.remove(index);
                activity.layerAdapter.notifyDataSetChanged();
                break;
            }
            index++;
        }
        activity.saveLayout.removeView(activity.selectedLayer);
        activity.selectedLayer = null;
        activity.shapeDeleteLayout.setVisibility(View.GONE);
        if (activity.layerViews.size() != 0) {
            ArrayList<View> arrayList = activity.layerViews;
            // Selecting the last entry keeps a layer active while any remain.
            activity.selectLayerView(arrayList.get(arrayList.size() - 1));
            activity.updateArrowStates();
        }
    }
}
