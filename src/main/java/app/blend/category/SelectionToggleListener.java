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
        if (adapterPosition != -1) {
            if (BlendActivity.backgroundSelectMode) {
                if (BlendActivity.selectedBackgrounds.size() > 0) {
                    if (this.adapter.isFavorite(this.adapter.fragment.cacheKey, this.model)) {
                        // already selected: remove it from the selection
                        String key = this.adapter.fragment.cacheKey;
                        BlendBackModel clicked = this.adapter.items.get(adapterPosition);
                        for (int i = 0; i < BlendActivity.selectedBackgrounds.size(); i++) {
                            if ((key + clicked.getId()).equals(BlendActivity.selectedBackgrounds.get(i).getId())) {
                                BlendActivity.selectedBackgrounds.remove(i);
                                break;
                            }
                        }
                        BlendActivity.selectedCount--;
                        this.adapter.fragment.adapter.notifyItemChanged(this.imageHolder.getAdapterPosition());
                    } else if (BlendActivity.selectedCount >= BlendActivity.maxSelection) {
                        Toast.makeText(this.adapter.fragment.getActivity(),
                                String.format(this.adapter.fragment.getResources().getString(R.string.msg_already_selected),
                                        Integer.valueOf(BlendActivity.maxSelection)), Toast.LENGTH_LONG).show();
                    } else {
                        this.adapter.addFavorite(this.adapter.fragment.cacheKey, this.adapter.items.get(adapterPosition));
                        BlendActivity.selectedCount++;
                        this.adapter.fragment.adapter.notifyItemChanged(this.imageHolder.getAdapterPosition());
                    }
                } else {
                    this.adapter.addFavorite(this.adapter.fragment.cacheKey, this.adapter.items.get(adapterPosition));
                    BlendActivity.selectedCount++;
                    this.adapter.fragment.adapter.notifyItemChanged(this.imageHolder.getAdapterPosition());
                }
                if (BlendActivity.selectedCount == BlendActivity.maxSelection) {
                    BlendActivity activity = (BlendActivity) this.adapter.fragment.getActivity();
                    ArrayList<BlendBackModel> selected = BlendActivity.selectedBackgrounds;
                    activity.onSelectionComplete();
                }
            } else {
                BlendActivity activity = (BlendActivity) this.adapter.fragment.getActivity();
                BlendBackModel clicked = this.adapter.items.get(adapterPosition);
                BackgroundListFragment fragment = this.adapter.fragment;
                String key = fragment.cacheKey;
                activity.selectedPosition = adapterPosition;
                activity.selectedBackground = clicked;
                activity.selectedCategory = key;
                activity.isLocalBackground = false;
                ((BlendActivity) fragment.getActivity()).applySelectedBackground();
            }
        } else {
            Toast.makeText(this.adapter.fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }
}
