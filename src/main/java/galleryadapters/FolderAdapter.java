/*
 * Adapter over the activity's album map: each row shows an album name with its photo count, and a
 * tap passes that album's name and photo list to the GalleryCallback. A row is found by its
 * position in the map's iteration order, looked up again on every call. The map's order therefore
 * sets the row order, and changes to the map show only after notifyDataSetChanged.
 */
package galleryadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

import gallerylisteners.GalleryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The albums of the in-app gallery with their photo counts; a tap shows that album. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

    public ArrayList photos;
    public MyGalleryActivity activity;
    public GalleryCallback callback;

    private Map.Entry<String, List<String>> album(int position) {
        // Copies all entries into a new list to reach the given index, so each lookup walks the
        // whole map; e.g. position 2 is the third entry in iteration order.
        return new ArrayList<Map.Entry<String, List<String>>>(((Map<String, List<String>>) activity.folderMap).entrySet()).get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Map.Entry<String, List<String>> album = album(position);
        // The label is the name followed by the count in brackets, e.g. Camera (42).
        holder.name.setText(album.getKey() + " (" + album.getValue().size() + ")");
        holder.itemView.setOnClickListener(view -> {
            // The position is read again at tap time from the holder, because the position given
            // at bind can be out of date after rows move.
            Map.Entry<String, List<String>> chosen = album(holder.getAdapterPosition());
            callback.onFolderSelected(chosen.getKey(), chosen.getValue());
        });
    }

    @Override
    public int getItemCount() {
        return activity.folderMap.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_folder_name);
        }
    }
}
