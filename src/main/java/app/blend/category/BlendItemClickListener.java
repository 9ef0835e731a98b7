/*
 * Handles a tap on one background thumbnail in the category grid. In pick mode it toggles the item
 * in BlendActivity's static selection list and counter, capped at rewardBackgroundCount, and once
 * the counter equals that cap it asks the activity to confirm. Otherwise it hands the tapped
 * background, its position and the fragment's cache key to BlendActivity and opens the video-ad
 * dialog. All state it changes lives in static BlendActivity fields and in the adapter's fragment,
 * so the listener itself keeps only the references given to its constructor.
 */
package app.blend.category;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

public final class BlendItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {


        // The position is read at click time rather than captured at bind time, so it follows
        // inserts and removals; NO_POSITION means the holder is no longer bound to an item, which
        // ends in the data-load-failed toast at the bottom.
        int position = holder.getAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {

            // pick mode 인 경우
            if (BlendActivity.backgroundSelectMode) {

                // With an empty selection list there is nothing to deselect and no cap check, so
                // the item is added straight away.
                if (BlendActivity.selectedBackgrounds.size() > 0) {
                    // 이미 선택된 경우 : 선택해제
                    // 이미 선택돼였는가 하는것을 검사한다.
                    boolean isExistInfavorite = adapter.isFavorite(adapter.fragment.cacheKey, model);
                    // Membership is tested with the model captured at bind time, while the removal
                    // below uses the item at the current position.
                    if (isExistInfavorite) {
                        String id = adapter.fragment.cacheKey;
                        BlendBackModel item = adapter.items.get(position);

                        //선택해제
                        for (int i = 0; i < BlendActivity.selectedBackgrounds.size(); i++) {
                            String removedId = BlendActivity.selectedBackgrounds.get(i).getId();
                            // An entry matches when its id equals the fragment cache key followed
                            // by the item id; only the first match is removed.
                            if ((id + item.getId()).equals(removedId)) {
                                BlendActivity.selectedBackgrounds.remove(i);
                                break;
                            }
                        }
                        BlendActivity.selectedBackgroundCount--;

                        // Redraws just this cell so its selected marker updates.
                        adapter.fragment.adapter.notifyItemChanged(photoViewHolder.getAdapterPosition());

                    } else {
                        // 새로 선택되였을때
                        if (BlendActivity.selectedBackgroundCount >= BlendActivity.rewardBackgroundCount) {
                            // The cap is inserted into the msg_already_selected text with
                            // String.format; nothing is added and the counter is left as it is.
                            Toast.makeText(
                                    adapter.fragment.getActivity(),
                                    String.format(adapter.fragment.getResources().getString(R.string.msg_already_selected), BlendActivity.rewardBackgroundCount),
                                    Toast.LENGTH_LONG
                            ).show();
                        } else {
                            adapter.addFavorite(adapter.fragment.cacheKey, adapter.items.get(position));
                            BlendActivity.selectedBackgroundCount++;

                            adapter.fragment.adapter.notifyItemChanged(photoViewHolder.getAdapterPosition());
                        }
                    }
                } else {
                    adapter.addFavorite(adapter.fragment.cacheKey, adapter.items.get(position));
                    BlendActivity.selectedBackgroundCount++;
                    adapter.fragment.adapter.notifyItemChanged(photoViewHolder.getAdapterPosition());
                }

                //back선택 개수가 rewardBackgroundCount(지정된 개수)와 일치하는 경우
                if (BlendActivity.selectedBackgroundCount == BlendActivity.rewardBackgroundCount) {
                    ((BlendActivity) adapter.fragment.getActivity()).confirmReset();
                }
            }
            // 일반적인 모드인 경우
            else {
                // Normal mode: position, model, cache-key prefix and the landscape flag are all
                // stored on the activity before showVideoAdDialog is called.
                BlendActivity blendActivity = (BlendActivity) adapter.fragment.getActivity();
                blendActivity.selectedPosition = position;
                blendActivity.currentBackground = adapter.items.get(position);
                blendActivity.filePrefix = adapter.fragment.cacheKey;
                blendActivity.isLandscape = true;
                ((BlendActivity) adapter.fragment.getActivity()).showVideoAdDialog();
            }
        } else {
            // Reached only when the holder has no adapter position.
            Toast.makeText(adapter.fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }

    public BlendItemClickListener(CategoryFragment.PhotoAdapter adapter, RecyclerView.ViewHolder holder, BlendBackModel model, CategoryFragment.PhotoAdapter.PhotoViewHolder photoViewHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.photoViewHolder = photoViewHolder;
    }

    /**
     * References captured when the listener is created at bind time; model is used only for the
     * isFavorite check.
     */
    public final CategoryFragment.PhotoAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final BlendBackModel model;
    public final CategoryFragment.PhotoAdapter.PhotoViewHolder photoViewHolder;
}
