/*
 * Lists round gradient swatches for BlendActivity and marks the chosen one. Binding draws each
 * entry as an oval gradient and shows the border only on selectedPosition. GradientClickListener
 * updates that field, passes the colors to the activity and rebinds the list.
 */
package app.blend.ui2;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import com.photoeditor.blendmephotoeditor.R;

import java.util.HashMap;

public class GradientAdapter extends RecyclerView.Adapter {
    /**
     * Colors keyed by list position. The count is the map size and binding looks entries up by
     * position, so keys are expected to run from 0 to size - 1.
     */
    public HashMap<Integer, int[]> gradients;
    /**
     * Must be a BlendActivity, because the click listener casts it to call applyGradient.
     */
    public Context context;
    /**
     * Index of the highlighted swatch; -1 highlights none.
     */
    public int selectedPosition = -1;

    public GradientAdapter(Context context, HashMap<Integer, int[]> gradients) {
        super();
        this.context = context;
        this.gradients = gradients;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GradientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] gradient = gradients.get(position);
        GradientViewHolder gradientHolder = (GradientViewHolder) holder;
        if (selectedPosition == position) {
            gradientHolder.selectedImage.setImageResource(R.drawable.selected_cricleborder);
            gradientHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            gradientHolder.selectedImage.setVisibility(View.INVISIBLE);
        }
        // Colors run from top-right to bottom-left, clipped to an oval.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradient);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientHolder.image.setImageDrawable(gradientDrawable);
        gradientHolder.image.setOnClickListener(new GradientClickListener(this, gradientHolder, gradient));
    }

    public static class GradientViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectedImage;

        public GradientViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imageView);
            this.selectedImage = itemView.findViewById(R.id.imageViewSelected);
        }
    }
}
