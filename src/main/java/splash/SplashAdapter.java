/*
 * Shows six fixed swatches as square ImageViews in a RecyclerView, drawing the selected one fully
 * opaque and the others at 60%. A tap records the new selection, rebinds every row and reports the
 * swatch's colour to the splash activity, flagging whether the already selected swatch was tapped
 * again.
 */
package splash;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** The tints of the splash picture's grey part, white (plain grey) first; a tap hands the tint to the screen. */
public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.Holder> {

    /**
     * Position 0 is white, the same position that selectedPosition starts at, so the plain grey
     * tint begins selected.
     */
    public static final int[] COLORS = {Color.WHITE, 0xFFFF8080, 0xFF80FF80, 0xFF8080FF, 0xFFFFE080, 0xFFC080FF};

    public final SplashLayout activity;
    public int selectedPosition = 0;

    public SplashAdapter(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView swatch = new ImageView(parent.getContext());
        // Converts 48dp to pixels; at density 2.0 each swatch is 96 px square.
        int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(swatch);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setBackgroundColor(COLORS[position]);
        holder.itemView.setAlpha(position == selectedPosition ? 1f : 0.6f);
        holder.itemView.setOnClickListener(view -> {
            int tapped = holder.getAdapterPosition();
            boolean again = tapped == selectedPosition;
            selectedPosition = tapped;
            // A full rebind is used so that both the old and the new swatch get their alpha
            // updated.
            notifyDataSetChanged();
            activity.onFilterSelected(new FilterEvent(COLORS[tapped], again));
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }
}
