/*
 * Offers overlay images bundled in the app's assets as a horizontal strip and applies the tapped
 * one to the editor in MainActivity. onCreateView lists "effect/original" and "effect/thumb" and
 * puts "transparent.png" at index 0 of both lists, so position 0 stands for "no overlay". The
 * adapter draws thumbnails by position, and a tap loads the full-size asset at the same index.
 * Tapping the first item clears the overlay; any other item is scaled to the screen size, passed
 * to imageEditView.setOverlay with the current opacity and tab, and followed by a posted
 * RefreshEditorTask.
 */
package app.blend.category;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.blend.ui.AppUtils;
import app.blend.ui.RefreshEditorTask;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class OverlayAssetFragment extends Fragment {
    public int itemHeight;
    public int itemWidth;
    /**
     * Index n of this list must name the full-size version of thumbnail n in thumbNames, so both
     * asset folders need matching files listed in the same order.
     */
    public ArrayList<String> originalNames;
    public ArrayList<String> thumbNames;
    public RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overlay_fragment, container, false);
        this.recyclerView = view.findViewById(R.id.rvoverlayimage);
        // The cell size is read only when arguments exist; otherwise both dimensions stay 0.
        if (getArguments() != null) {
            this.itemWidth = (int) getResources().getDimension(R.dimen.sixzero);
            this.itemHeight = (int) getResources().getDimension(R.dimen.sixzero);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.originalNames = new ArrayList<>();
        this.thumbNames = new ArrayList<>();
        // If listing a folder throws IOException, the lists keep whatever was already added, for
        // example only "transparent.png", and the strip shows just those entries; a null listing
        // throws NullPointerException, which this catch does not handle.
        try {
            this.originalNames.add("transparent.png");
            originalNames.addAll(new ArrayList(Arrays.asList(Objects.requireNonNull(requireActivity().getAssets().list("effect/original")))));
            this.thumbNames.add("transparent.png");
            thumbNames.addAll(new ArrayList(Arrays.asList(Objects.requireNonNull(requireActivity().getAssets().list("effect/thumb")))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        AssetAdapter mOverlayAssetAdapter = new AssetAdapter();
        recyclerView.setAdapter(mOverlayAssetAdapter);
        return view;
    }


    public class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public AssetAdapter() {
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AssetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
            // Position 0 loads "transparent.png" from the asset root rather than from the thumb
            // folder, matching the entry added first in onCreateView.
            if (position == 0) {
                RequestCreator request = Picasso.get().load("file:///android_asset/" + "transparent.png");
                request.placeholder(R.drawable.placebackground);
                request.resize(OverlayAssetFragment.this.itemWidth, OverlayAssetFragment.this.itemHeight);
                request.into(assetViewHolder.image, null);
            } else {
                RequestCreator request = Picasso.get().load("file:///android_asset/" + "effect/thumb/" + thumbNames.get(position));
                request.placeholder(R.drawable.placebackground);
                request.resize(OverlayAssetFragment.this.itemWidth, OverlayAssetFragment.this.itemHeight);
                request.into(assetViewHolder.image, null);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from originalNames, so thumbNames must be at least as long or
            // binding runs past its end.
            return originalNames.size();
        }

        public class AssetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public CardView cardView;
            public ImageView image;

            public AssetViewHolder(View itemView) {
                super(itemView);
                this.cardView = itemView.findViewById(R.id.card_view);
                // The layout params are changed in place, and requestLayout below makes the new
                // size take effect.
                this.cardView.getLayoutParams().height = OverlayAssetFragment.this.itemHeight;
                this.cardView.getLayoutParams().width = OverlayAssetFragment.this.itemWidth;
                this.cardView.requestLayout();
                this.image = itemView.findViewById(R.id.ivImage);
                ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
                // The holder is its own click listener and reads its position when tapped, so the
                // handler follows rebinding.
                this.image.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivImage) {
                    MainActivity activity = (MainActivity) getActivity();
                    // The path is built before the position check; for position 0 it is never
                    // used.
                    String positionOfLayer = "effect/original/"+ originalNames.get(getBindingAdapterPosition());
                    int bindingAdapterPosition = getBindingAdapterPosition();
                    if (bindingAdapterPosition == 0) {
                        activity.editedBitmap = null;
                        // Clearing both the stored bitmap and the view's overlay removes any
                        // earlier effect.
                        activity.imageEditView.setOverlay(null, 0, 0, false);
                        return;
                    }
                    AppUtils.showProgress(activity, 1);
                    // The asset is decoded and scaled on the click thread, and the progress
                    // indicator is shown around this work.
                    activity.editedBitmap = AppUtils.scaleBitmap(AppUtils.loadAssetBitmap(activity.getApplicationContext(), positionOfLayer), activity.screenWidth, activity.screenHeight);
                    // When loading or scaling gives no bitmap, the overlay is left unchanged, but
                    // the progress indicator is still dismissed.
                    if (activity.imageEditView != null && activity.editedBitmap != null) {
                        activity.imageEditView.setOverlay(activity.editedBitmap, activity.opacitySeekBar.getProgress(), activity.effectTabs.getSelectedTabPosition(), true);
                    }
                    AppUtils.dismissProgress();
                    // Posting the refresh runs it after this click handler returns, once the new
                    // overlay is set.
                    new Handler().post(
                            new RefreshEditorTask(activity)
                    );
                }
            }
        }
    }
}
