/*
 * Tab click handler: it records the tapped holder's adapter position as selectedPosition, moves
 * stickerPager to that page and redraws every tab so the selection shows.
 */
package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.MainActivity;

public class PagerItemClickListener implements View.OnClickListener {

    public final MainActivity.CategoryTabAdapter.TabViewHolder holder;

    public PagerItemClickListener(MainActivity.CategoryTabAdapter.TabViewHolder holder,
                                  MainActivity.CategoryTabAdapter adapter) {

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getBindingAdapterPosition returns NO_POSITION (-1) when the holder is no longer bound.
        holder.adapter.selectedPosition = holder.getBindingAdapterPosition();
        holder.adapter.activity.stickerPager.setCurrentItem(holder.adapter.selectedPosition);
        holder.adapter.notifyDataSetChanged();
    }
}
