/*
 * Shows one round swatch per entry of a colour map in a RecyclerView and marks the chosen one with
 * a ring. A tap calls select for that position, records it as selectedIndex, then rebinds every
 * row so the ring moves. With pickerFirst set, position 0 shows the colour-picker icon instead of
 * a swatch, and select passes 0 for it and 1 for the rest. Subclasses change what a tap does by
 * overriding select.
 */
package adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;

import java.util.HashMap;

/** Plain colours for the double exposure background; the first opens the colour picker. */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DoubleExposureActivity activity;
    /**
     * Each adapter position is used as the key, so the keys are expected to run from 0 to size
     * minus one, and every array needs at least one colour.
     */
    public final HashMap<Integer, int[]> colors;
    /**
     * -1 shows no ring until the first tap.
     */
    public int selectedIndex = -1;
    final boolean pickerFirst;

    public BackgroundAdapter(DoubleExposureActivity activity, HashMap<Integer, int[]> colors) {
        this(activity, colors, true);
    }

    /**
     * The two-argument constructor always turns pickerFirst on; only subclasses in this package
     * can turn it off.
     */
    BackgroundAdapter(DoubleExposureActivity activity, HashMap<Integer, int[]> colors, boolean pickerFirst) {
        this.activity = activity;
        this.colors = colors;
        this.pickerFirst = pickerFirst;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView swatch = holder.itemView.findViewById(R.id.imageView);
        if (position == 0 && pickerFirst) {
            swatch.setImageResource(R.drawable.colorpicker);
        } else {
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TR_BL, swatchColors(colors.get(position)));
            shape.setShape(GradientDrawable.OVAL);
            swatch.setImageDrawable(shape);
        }
        ImageView selected = holder.itemView.findViewById(R.id.imageViewSelected);
        selected.setImageResource(R.drawable.selected_cricleborder);
        selected.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        swatch.setOnClickListener(v -> {
            select(holder.getAdapterPosition());
            // select runs before selectedIndex changes; notifyDataSetChanged then rebinds all
            // rows, hiding the old ring and showing the new one.
            selectedIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    /** A colour is applied at once; the first opens the picker. */
    void select(int position) {
        // Only the first colour of the array is passed on.
        activity.chooseBackgroundColor(colors.get(position)[0], position == 0 ? 0 : 1);
    }

    private static int[] swatchColors(int[] colors) {
        // A one-colour entry is doubled so the gradient draws as a flat fill: {red} becomes {red,
        // red}. Longer arrays are used as given.
        return colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
