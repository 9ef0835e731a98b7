/*
 * Handles a tap on a BackgroundListFragment.BackgroundAdapter item. In background-select mode it
 * toggles the item in the static BlendActivity.selectedBackgrounds and keeps
 * BlendActivity.selectedBackgroundCount in step. It refuses additions once rewardBackgroundCount
 * is reached, redraws the cell, and calls confirmReset whenever the count equals that limit.
 * Outside select mode it records the item, its position and the fragment's categoryKey on the
 * hosting BlendActivity and opens its video ad dialog. Selections are matched by the composite id
 * categoryKey + model id.
 */
package app.blend.category;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

public final class SelectionToggleListener implements View.OnClickListener {

    public final BackgroundListFragment.BackgroundAdapter adapter;
    public final RecyclerView.ViewHolder itemHolder;
    public final BlendBackModel model;
    public final BackgroundListFragment.BackgroundAdapter.BackgroundViewHolder imageHolder;

    public SelectionToggleListener(BackgroundListFragment.BackgroundAdapter adapter, RecyclerView.ViewHolder itemHolder, BlendBackModel model, BackgroundListFragment.BackgroundAdapter.BackgroundViewHolder imageHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.model = model;
        this.imageHolder = imageHolder;
    }

    @Override
    public final void onClick(View it) {
        int adapterPosition = this.itemHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            if (BlendActivity.backgroundSelectMode) {
                if (BlendActivity.selectedBackgrounds.size() > 0) {
                    if (this.adapter.isFavorite(this.adapter.fragment.categoryKey, this.model)) {
                        // already selected: remove it from the selection
                        String key = this.adapter.fragment.categoryKey;
                        BlendBackModel clicked = this.adapter.models.get(adapterPosition);
                        // Removes only the first entry with the composite id, then stops, so the
                        // index shift caused by the removal cannot skip or overrun.
                        for (int i = 0; i < BlendActivity.selectedBackgrounds.size(); i++) {
                            if ((key + clicked.getId()).equals(BlendActivity.selectedBackgrounds.get(i).getId())) {
                                BlendActivity.selectedBackgrounds.remove(i);
                                break;
                            }
                        }
                        // The counter is kept apart from the list size, so each add and remove
                        // here adjusts it by one.
                        BlendActivity.selectedBackgroundCount--;
                        // Redraws just this cell so that its bind refreshes the selected icon.
                        this.adapter.fragment.adapter.notifyItemChanged(this.imageHolder.getAdapterPosition());
                    } else if (BlendActivity.selectedBackgroundCount >= BlendActivity.rewardBackgroundCount) {
                        Toast.makeText(this.adapter.fragment.getActivity(),
                                String.format(this.adapter.fragment.getResources().getString(R.string.msg_already_selected),
                                        Integer.valueOf(BlendActivity.rewardBackgroundCount)), Toast.LENGTH_LONG).show();
                    } else {
                        this.adapter.saveFavorite(this.adapter.fragment.categoryKey, this.adapter.models.get(adapterPosition));
                        BlendActivity.selectedBackgroundCount++;
                        this.adapter.fragment.adapter.notifyItemChanged(this.imageHolder.getAdapterPosition());
                    }
                } else {
                    // With an empty selection there is nothing to scan, so the item is added
                    // directly.
                    this.adapter.saveFavorite(this.adapter.fragment.categoryKey, this.adapter.models.get(adapterPosition));
                    BlendActivity.selectedBackgroundCount++;
                    this.adapter.fragment.adapter.notifyItemChanged(this.imageHolder.getAdapterPosition());
                }
                // Checked after every select-mode branch: the add that brings the count to the
                // limit triggers confirmReset, and so does a refused tap while the count already
                // equals the limit.
                if (BlendActivity.selectedBackgroundCount == BlendActivity.rewardBackgroundCount) {
                    BlendActivity activity = (BlendActivity) this.adapter.fragment.getActivity();
                    ArrayList<BlendBackModel> selected = BlendActivity.selectedBackgrounds;
                    activity.confirmReset();
                }
            } else {
                BlendActivity activity = (BlendActivity) this.adapter.fragment.getActivity();
                BlendBackModel clicked = this.adapter.models.get(adapterPosition);
                BackgroundListFragment fragment = this.adapter.fragment;
                String key = fragment.categoryKey;
                // Stored on the activity before showVideoAdDialog is called, with isLandscape set
                // false for items from this list.
                activity.selectedPosition = adapterPosition;
                activity.currentBackground = clicked;
                activity.filePrefix = key;
                activity.isLandscape = false;
                ((BlendActivity) fragment.getActivity()).showVideoAdDialog();
            }
        } else {
            Toast.makeText(this.adapter.fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }
}
