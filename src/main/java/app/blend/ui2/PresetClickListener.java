/*
 * Handles a tap on a ColorAdapter swatch. It records the position as selected and passes only the
 * first entry of values, with that position, to BlendActivity.pickColor. It then rebinds all rows.
 */
package app.blend.ui2;

import android.view.View;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class PresetClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorViewHolder holder;
    public final int[] values;

    public final ColorAdapter adapter;

    public PresetClickListener(ColorAdapter adapter, ColorAdapter.ColorViewHolder holder, int[] values) {
        this.adapter = adapter;
        this.holder = holder;
        this.values = values;
    }

    public void onClick(View v) {
        // An empty values array or a context that is not a BlendActivity throws; the catch prints
        // it and the refresh is skipped.
        try {
            adapter.selectedPosition = holder.getAdapterPosition();
            ((BlendActivity) adapter.context).pickColor(values[0],holder.getAdapterPosition());

            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
