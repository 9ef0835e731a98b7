/*
 * Handles a tap on a landscape background thumbnail. A missing position or empty list shows a
 * load-failed toast. While the reward-selection flag is on, it only says the background is free.
 * Otherwise an entry with a non-empty URL is loaded into the blend editor with the fragment's
 * cache key.
 */
package app.blend.category;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

/** A free landscape background: shown in the editor (the landscape twin of PreviewClickListener). */
public final class BackgroundClickListener implements View.OnClickListener {
    public final CategoryFragment.PhotoAdapter adapter;
    public final RecyclerView.ViewHolder itemHolder;

    public BackgroundClickListener(CategoryFragment.PhotoAdapter adapter, RecyclerView.ViewHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(View it) {
        int adapterPosition = this.itemHolder.getAdapterPosition();
        // NO_POSITION arrives when the row was removed or the data changed before the tap was
        // handled.
        if (adapterPosition != RecyclerView.NO_POSITION && this.adapter.items.size() > 0) {
            // Static flag, turned on when the rewarded-background flow starts in
            // BackgroundRewardClickListener.
            if (BlendActivity.backgroundSelectMode) {
                Toast.makeText(this.adapter.fragment.getActivity(), this.adapter.fragment.getString(R.string.thisbackgroundfree), Toast.LENGTH_LONG).show();
            } else if (!this.adapter.items.get(adapterPosition).getUrl().equals("")) {
                ((BlendActivity) this.adapter.fragment.getActivity()).loadBlendBackground(this.adapter.items.get(adapterPosition), this.adapter.fragment.cacheKey, true);
            }
        } else {
            Toast.makeText(this.adapter.fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        }
    }
}
