/*
 * Shows images from the app's asset folder as square tiles in a RecyclerView. The constructor
 * derives one tile size from the given width, and each created holder sizes its image view to it.
 * Binding then loads paths[position] from assets through Picasso at that size. Taps go to
 * ImageClickListener, which reads the listener field and the holder's position.
 */
package app.blend.ui2;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;

public class  AssetImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String[] paths;
    public ItemClickListener listener;

    public int itemSize;

    public AssetImageAdapter(Context context, String[] paths, ItemClickListener listener,int width) {
        super();
        this.paths = paths;
        // A quarter of the width minus the dimension converted to pixels; e.g. a width of 1080
        // with the dimension at 8 px gives 270 - 8 = 262.
        this.itemSize = width / 4 - (int) context.getResources().getDimension(R.dimen.four);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View noteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new ImageViewHolder(noteView);
    }

    @Override
    public int getItemCount() {
        return paths.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        // Paths are relative to the asset folder. Each image is decoded at the tile size, and the
        // placeholder shows until loading ends.
        RequestCreator request = Picasso.get().load("file:///android_asset/" + paths[position]);
        request.placeholder(R.drawable.placebackground);
        request.resize(this.itemSize, this.itemSize);
        request.into(imageViewHolder.image, null);

    }

    /**
     * Non-static so it can read itemSize when fixing the image view's width and height.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            image.getLayoutParams().height = itemSize;
            image.getLayoutParams().width = itemSize;
            image.requestLayout();
            image.setOnClickListener(new ImageClickListener(this, AssetImageAdapter.this));
        }
    }

    public interface ItemClickListener{
    }
}
