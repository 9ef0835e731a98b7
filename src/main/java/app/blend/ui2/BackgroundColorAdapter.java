/*
 * RecyclerView adapter that shows background color choices from a map keyed by position. Position
 * 0 is a "none" image, position 1 a color picker icon, and every later position an oval filled
 * with the first value of its color array. Each thumbnail gets a ColorClickListener built from the
 * adapter, its holder and its color array. selectedPosition decides which item shows the selection
 * badge.
 */
package app.blend.ui2;

import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;

import java.util.HashMap;

public class BackgroundColorAdapter extends RecyclerView.Adapter {
    public Context context = null;
    public HashMap<Integer, int[]> colors;
    /**
     * The value -1 means no item shows the badge.
     */
    public int selectedPosition = -1;

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedBadge;
        public ImageView thumbnail;

        /**
         * The listener argument is not stored.
         */
        public ColorViewHolder(View view, ColorClickListener colorClickListener) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageView);
            this.selectedBadge = view.findViewById(R.id.imageViewSelected);
        }
    }

    public BackgroundColorAdapter(Context context, HashMap<Integer, int[]> hashMap) {
        this.context = context;
        this.colors = hashMap;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tv_bg_layout, viewGroup, false), (ColorClickListener) null);
    }

    /**
     * The count is the map size, so keys are expected to run from 0 to size minus 1. A missing key
     * yields null for colorValues.
     */
    public int getItemCount() {
        return this.colors.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int[] colorValues = this.colors.get(i);
        if (this.selectedPosition == i) {
            colorViewHolder.selectedBadge.setImageResource(R.drawable.selected_cricleborder);
            colorViewHolder.selectedBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so every row keeps the same layout whether
            // selected or not.
            colorViewHolder.selectedBadge.setVisibility(View.INVISIBLE);
        }
        if (i == 0) {
            colorViewHolder.thumbnail.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.iv_none));
        } else if (i == 1) {
            colorViewHolder.thumbnail.setImageResource(R.drawable.colorpicker);
        } else {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            // Sizes the oval from a dimension resource so it has an intrinsic size when set on the
            // ImageView.
            shapeDrawable.setIntrinsicWidth((int) this.context.getResources().getDimension(R.dimen.threefive));
            shapeDrawable.setIntrinsicHeight((int) this.context.getResources().getDimension(R.dimen.threefive));
            shapeDrawable.getPaint().setColor(colorValues[0]);
            colorViewHolder.thumbnail.setImageDrawable(shapeDrawable);
        }
        colorViewHolder.thumbnail.setOnClickListener(new ColorClickListener(this, colorViewHolder, colorValues));
    }
}
