/*
 * Click handler for a frame list item. It tells the owning activity, through the holder's adapter,
 * to select the layer at the holder's position.
 */
package app.blend.ui2;

import android.view.View;

import com.solrevel.blendphoto.backgroundblend.BlendActivity.FrameAdapter.FrameViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final FrameViewHolder viewHolder;

    public ItemClickListener(FrameViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read when the click happens, so it follows item moves. RecyclerView
        // returns NO_POSITION (-1) while a layout change is pending.
        viewHolder.adapter.activity.selectLayerIndex(viewHolder.getAdapterPosition());
    }
}
