/*
 * Lists gradient swatches for MainActivity, with the first row standing for no gradient. Each bind
 * shows the selection border only on selectedPosition. It draws an oval gradient, or the none icon
 * at position 0, and attaches a MainGradientClickListener. That listener updates the selection,
 * calls MainActivity.applyGradientBackground and rebinds the list.
 */
package app.blend.ui2;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import androidx.core.content.ContextCompat;

import com.photoeditor.blendmephotoeditor.R;

import java.util.HashMap;

public class MainGradientAdapter extends RecyclerView.Adapter {
    /**
     * Keyed by position from 0 to size - 1. The entry at key 0 is still passed to the click
     * listener even though its swatch shows the none icon.
     */
    public HashMap<Integer, int[]> gradients;
    /**
     * Used to load the none icon, and cast to MainActivity by the click listener.
     */
    public Context context;
    /**
     * Highlighted row, or -1 for none.
     */
    public int selectedPosition = -1;

    public MainGradientAdapter(Context context, HashMap<Integer, int[]> gradients) {
        super();
        this.context = context;
        this.gradients = gradients;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainGradientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] gradient = gradients.get(position);
        MainGradientViewHolder gradientHolder = (MainGradientViewHolder) holder;
        if (selectedPosition == position) {
            gradientHolder.selectedImage.setImageResource(R.drawable.selected_cricleborder);
            gradientHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            gradientHolder.selectedImage.setVisibility(View.INVISIBLE);
        }


        // The first entry stands for "no gradient"
        if (position == 0) {
            gradientHolder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.iv_none));
        } else
        {
            // The same oval top-right to bottom-left gradient as the other swatch list.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradient);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientHolder.image.setImageDrawable(gradientDrawable);
        }

        gradientHolder.image.setOnClickListener(new MainGradientClickListener(this, gradientHolder, gradient));
    }

    public static class MainGradientViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectedImage;

        public MainGradientViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imageView);
            this.selectedImage = itemView.findViewById(R.id.imageViewSelected);
        }
    }
}
