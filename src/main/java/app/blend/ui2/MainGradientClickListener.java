/*
 * Handles a tap on a main gradient swatch. It marks the swatch's position as selected and gives
 * MainActivity the colors together with that position. It then rebinds all rows so the border
 * moves.
 */
package app.blend.ui2;

import android.view.View;

import com.solrevel.blendphoto.MainActivity;

public class MainGradientClickListener implements View.OnClickListener {
    public final MainGradientAdapter.MainGradientViewHolder holder;
    public final int[] colors;

    public final MainGradientAdapter adapter;

    public MainGradientClickListener(MainGradientAdapter adapter, MainGradientAdapter.MainGradientViewHolder holder, int[] colors) {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    public void onClick(View v) {
        // Any exception, such as a context that is not a MainActivity, is printed and the refresh
        // is skipped.
        try {
            adapter.selectedPosition = holder.getAdapterPosition();

            ((MainActivity) adapter.context).applyGradientBackground(colors,holder.getAdapterPosition());

            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
