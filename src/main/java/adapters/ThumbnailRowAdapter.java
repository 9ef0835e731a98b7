/*
 * A generic horizontal thumbnail list. The caller supplies the items, a Shower that draws one item
 * into its ImageView, and a TapListener. attachTo finds the page's list view, gives it a
 * horizontal LinearLayoutManager and installs this adapter. Each bind draws the item and hooks its
 * tap.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;

import java.util.List;

/** A page's row of thumbnails (layout fragment_page_layout, items frameitem); a tapped one is handed on. */
public class ThumbnailRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Shower<T> {
        void show(ImageView thumbnail, T item);
    }

    public interface TapListener<T> {
        void onTap(T item);
    }

    public final List<T> items;
    public final Shower<T> shower;
    public final TapListener<T> listener;

    public ThumbnailRowAdapter(List<T> items, Shower<T> shower, TapListener<T> listener) {
        this.items = items;
        this.shower = shower;
        this.listener = listener;
    }

    /** Lays the page's list out as a row and gives it this adapter. */
    public ThumbnailRowAdapter<T> attachTo(View page) {
        RecyclerView list = page.findViewById(R.id.rvSubCategory);
        list.setLayoutManager(new LinearLayoutManager(page.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(this);
        // Returning this lets construction and attaching be chained in one expression.
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.frameitem, parent, false);
        // Width is forced to wrap content so each thumbnail takes its own width in the horizontal
        // row rather than the item layout's width.
        item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        shower.show(holder.itemView.findViewById(R.id.frame_image), item);
        // The item captured at bind time is what the listener receives. A rebind replaces the
        // listener with the new item.
        holder.itemView.setOnClickListener(v -> listener.onTap(item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }
}
