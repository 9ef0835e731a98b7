/*
 * Handles a tap on a gradient swatch. It records the holder's current position as selected and
 * sends the colors to BlendActivity.applyGradient. It then rebinds every row so only the new
 * swatch shows its border.
 */
package app.blend.ui2;

import android.view.View;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class GradientClickListener implements View.OnClickListener {
    public final GradientAdapter.GradientViewHolder holder;
    public final int[] colors;

    public final GradientAdapter adapter;

    public GradientClickListener(GradientAdapter adapter, GradientAdapter.GradientViewHolder holder, int[] colors) {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    public void onClick(View v) {
        // A context that is not a BlendActivity throws here; the catch prints it and the refresh
        // is skipped.
        try {
            adapter.selectedPosition = holder.getAdapterPosition();
            holder.getAdapterPosition();
            ((BlendActivity) adapter.context).applyGradient(colors);


            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
