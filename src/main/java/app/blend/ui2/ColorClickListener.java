/*
 * Handles a tap on a background colour swatch: it records the tapped position as the adapter's
 * selection, passes the first colour and that position to MainActivity.applyBackgroundColor, then
 * redraws the whole list so the selection ring moves.
 */
package app.blend.ui2;

import android.view.View;

import com.solrevel.blendphoto.MainActivity;

public class ColorClickListener implements View.OnClickListener {

    public final BackgroundColorAdapter.ColorViewHolder holder;
    public final BackgroundColorAdapter adapter;
    public final int[] colors;

    public ColorClickListener(BackgroundColorAdapter adapter, BackgroundColorAdapter.ColorViewHolder holder, int[] colors) {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as the context not being a MainActivity, is printed and the tap has
        // no further effect.
        try {
            adapter.selectedPosition = holder.getAdapterPosition();
            ((MainActivity) adapter.context).applyBackgroundColor(colors[0], holder.getAdapterPosition());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
