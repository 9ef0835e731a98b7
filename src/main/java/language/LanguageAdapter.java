/*
 * Shows language items in a RecyclerView and keeps one index as the selection. Each row's mark is
 * drawn from selectedPosition when the row is bound, and a tap rewrites that index and rebinds
 * every row. DoneClickListener reads the final choice through getSelectedItem.
 */
package language;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.LanguageItem;

import java.util.ArrayList;

/** The languages, the selected one marked; a tap selects another. */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {

    public final Activity activity;
    /**
     * Raw list: each element is cast to LanguageItem when it is read, so any other element fails
     * with a ClassCastException at bind time or in getSelectedItem.
     */
    public final ArrayList languages;
    /**
     * Index into languages; it starts from the constructor value and taps change it.
     */
    public int selectedPosition;

    public LanguageAdapter(Activity activity, ArrayList languages, int selectedPosition) {
        this.activity = activity;
        this.languages = languages;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Throws IndexOutOfBoundsException when selectedPosition lies outside the list, for example a
     * starting index of -1 or an empty list.
     */
    public LanguageItem getSelectedItem() {
        return (LanguageItem) languages.get(selectedPosition);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LanguageItem item = (LanguageItem) languages.get(position);
        holder.icon.setImageResource(item.icon);
        holder.name.setText(item.name);
        // INVISIBLE rather than GONE keeps the mark's space, so selected and unselected rows have
        // the same layout.
        holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // Reads the holder's position at tap time rather than the bound position, because the
            // holder may have been rebound to another row since.
            selectedPosition = holder.getAdapterPosition();
            // Rebinds every row, so the old mark hides and the new one shows in one pass.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final ImageView selected;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_language_icon);
            name = view.findViewById(R.id.txt_language_name);
            selected = view.findViewById(R.id.iv_language_selected);
        }
    }
}
