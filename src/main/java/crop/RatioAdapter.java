/*
 * RecyclerView adapter over a fixed list of seven RatioModel presets built in the constructor.
 * Each bind picks the selected or unselected icon by comparing the row's position with
 * selectedPosition. A tap stores the holder's current position, redraws every row so that only one
 * shows as selected, and passes the tapped preset to ratioSelectListener, which must be set before
 * the first tap.
 */
package crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.editor.model.RatioModel;

import java.util.ArrayList;

/** The crop ratio presets; 10x10 is the free crop. A tap marks the preset and hands it to the listener. */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.Holder> {

    public RatioSelectListener ratioSelectListener;
    public final ArrayList<RatioModel> ratios = new ArrayList<>();
    /**
     * Index into ratios of the marked preset; 0 marks Free when the list first shows.
     */
    public int selectedPosition = 0;

    public RatioAdapter() {
        ratios.add(new RatioModel(10, 10, R.drawable.unselected_drwable, R.drawable.selected_drwable, "Free"));
        ratios.add(new RatioModel(1, 1, R.drawable.unselected_drwable, R.drawable.selected_drwable, "1:1"));
        ratios.add(new RatioModel(4, 5, R.drawable.unselected_drwable, R.drawable.selected_drwable, "4:5"));
        ratios.add(new RatioModel(3, 4, R.drawable.unselected_drwable, R.drawable.selected_drwable, "3:4"));
        ratios.add(new RatioModel(4, 3, R.drawable.unselected_drwable, R.drawable.selected_drwable, "4:3"));
        ratios.add(new RatioModel(9, 16, R.drawable.unselected_drwable, R.drawable.selected_drwable, "9:16"));
        ratios.add(new RatioModel(16, 9, R.drawable.unselected_drwable, R.drawable.selected_drwable, "16:9"));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ratio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RatioModel ratio = ratios.get(position);
        holder.icon.setImageResource(position == selectedPosition ? ratio.getSelectedIem() : ratio.getUnselectItem());
        holder.name.setText(ratio.getName());
        holder.itemView.setOnClickListener(view -> {
            // The position argument is fixed when the row is bound, while getAdapterPosition gives
            // the holder's position at the moment of the tap.
            selectedPosition = holder.getAdapterPosition();
            // Rebinds all rows, so the old selection goes back to its unselected icon and the new
            // one gets the selected icon.
            notifyDataSetChanged();
            ratioSelectListener.onRatioSelected(ratios.get(selectedPosition));
        });
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_ratio);
            name = view.findViewById(R.id.txt_ratio);
        }
    }
}
