/*
 * Shows a row of colour swatches in a RecyclerView, one per entry of a position-keyed map, with
 * slot 0 drawn as a colour-picker icon instead of a swatch. Each bind paints an oval from the
 * item's colour array, shows a selection ring on the item whose position equals selectedPosition,
 * and attaches a PresetClickListener built from this adapter, the holder and that array.
 * selectedPosition is public state that a click listener can change before the list is redrawn.
 */
package app.blend.ui2;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import com.photoeditor.blendmephotoeditor.R;

import java.util.HashMap;

@SuppressWarnings("NullableProblems")
public class ColorAdapter extends RecyclerView.Adapter {

    public Context context;
    public HashMap<Integer, int[]> colors;
    /**
     * -1 matches no bound position, so no ring is shown until something stores a real position
     * here.
     */
    public int selectedPosition = -1;


    public ColorAdapter(Context context, HashMap<Integer, int[]> colors) {
        this.context = context;
        this.colors = colors;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false);
        return new ColorViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // The map is looked up by adapter position, so its keys are expected to run from 0 to
        // size()-1, matching the count from getItemCount.
        int[] selectedColor = colors.get(position);
        // Both branches set visibility because holders are recycled; a ring left visible by an
        // earlier item would otherwise stay on screen.
        if (selectedPosition == position) {
            viewHolder.selectedView.setImageResource(R.drawable.selected_cricleborder);
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
        }

        if (position == 0) {
            viewHolder.colorView.setImageResource(R.drawable.colorpicker);
        } else {
            // A new oval drawable is built on every bind, with the threefive dimension as both
            // width and height so the swatch is round.
            ShapeDrawable sd = new ShapeDrawable(new OvalShape());
            sd.setIntrinsicWidth((int) context.getResources().getDimension(R.dimen.threefive));
            sd.setIntrinsicHeight((int) context.getResources().getDimension(R.dimen.threefive));
            // Only index 0 of the colour array paints the swatch; the whole array is passed on to
            // the click listener.
            sd.getPaint().setColor(selectedColor[0]);
            viewHolder.colorView.setImageDrawable(sd);
        }

        viewHolder.colorView.setOnClickListener(new PresetClickListener(this, viewHolder, selectedColor));

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView selectedView;

        public ColorViewHolder(View view, PresetClickListener listener) {

            super(view);

            colorView = view.findViewById(R.id.imageView);
            selectedView = view.findViewById(R.id.imageViewSelected);
        }

    }

}
