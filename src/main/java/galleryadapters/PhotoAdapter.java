/*
 * Grid adapter over the current album's image paths. Each path is loaded with Glide, and a tick
 * shows on paths held in selectedPhotos. A tap toggles the path in that list, rebinds every row
 * and tells the callback that the selection changed.
 */
package galleryadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

import gallerylisteners.GalleryCallback;

import java.util.ArrayList;
import java.util.List;

/** The photos of one album; a tap ticks a photo (in view mode 1 only one at a time) or unticks it. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

    public List images;
    public MyGalleryActivity activity;
    public ArrayList selectedPhotos;
    public int viewMode;
    public String folderName;
    public GalleryCallback callback;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = (String) images.get(position);
        Glide.with(activity).load(path).centerCrop().into(holder.photo);
        // The tick is set on every bind, so a recycled holder never keeps a tick from a selected
        // photo it showed before.
        holder.tick.setVisibility(selectedPhotos.contains(path) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // The path is looked up through the holder's current position at tap time, not the one
            // captured at bind.
            String tapped = (String) images.get(holder.getAdapterPosition());
            if (selectedPhotos.contains(tapped)) {
                selectedPhotos.remove(tapped);
            } else {
                // In view mode 1 the list is emptied before adding, so at most one photo stays
                // selected; e.g. with A ticked, tapping B leaves only B. Any other mode keeps
                // adding.
                if (viewMode == 1) {
                    selectedPhotos.clear();
                }
                selectedPhotos.add(tapped);
            }
            // Every row is rebound, not only the tapped one, because clearing in mode 1 can untick
            // a row elsewhere in the grid.
            notifyDataSetChanged();
            callback.onSelectionChanged();
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final ImageView tick;

        public Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.iv_gallery_photo);
            tick = view.findViewById(R.id.iv_gallery_tick);
        }
    }
}
