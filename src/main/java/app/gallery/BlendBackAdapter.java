/*
 * RecyclerView adapter for the shape thumbnails of one category. Each cell loads its thumbnail
 * into a square view of imageSize pixels. A premium icon appears when an item is flagged isads 1
 * and ads have not been removed. Tapping a premium item opens the purchase screen through
 * BlendActivity's editLauncher. Tapping any other item loads the full image and then posts
 * ApplyShapeRunnable to the UI thread to mask the cutout.
 */
package app.gallery;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

public class BlendBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Category label that ApplyShapeRunnable sends as the cat_shape analytics parameter.
     */
    public String categoryName;
    public ArrayList<BlendBackModel> blendBacks;
    public Activity activity;
    /**
     * Pixel size used for both the width and the height of every thumbnail view.
     */
    public int imageSize;

    public BlendBackAdapter(ArrayList<BlendBackModel> blendBacks, Activity activity, String categoryName, int imageSize) {
        this.blendBacks = blendBacks;
        this.activity = activity;
        this.categoryName = categoryName;
        this.imageSize=imageSize;
    }

    @Override
    public int getItemCount() {
        return blendBacks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        final BlendBackModel backModel = blendBacks.get(position);

        // A placeholder shows while the image loads. The listener returns false in both callbacks,
        // so Glide still places the image or handles the error itself.
        Glide.with(activity).load(backModel.getUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.loadingsticker)).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imageView);

        // Once ads are removed the icon is hidden for every item; otherwise it shows for any isads
        // value other than 0.
        if(BlendMeApplication.isAdsRemoved) {
            holder.premiumIcon.setVisibility(View.INVISIBLE);

        }else if(backModel.getIsads() ==0){

            holder.premiumIcon.setVisibility(View.INVISIBLE);
        }else {
            holder.premiumIcon.setVisibility(View.VISIBLE);

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the item at the position captured when this cell was bound.
                final BlendBackModel clickedModel = blendBacks.get(position);

                if (clickedModel.getIsads() == 1&&!BlendMeApplication.isAdsRemoved) {
                    // On this path the host activity must be a BlendActivity, or the cast throws.
                    BlendActivity blendActivity = (BlendActivity) activity;
                    Intent gotoPurchase = new Intent(blendActivity, AppPurchaseActivity.class);
                    blendActivity.editLauncher.launch(gotoPurchase);
                }
                else {


                    // The full image is submitted without a view target, so it is received only in
                    // onResourceReady.
                    Glide.with(activity).load(clickedModel.getUrl()).listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false still lets Glide finish the request normally.
                            // Posting the runnable keeps view and toast work on the main thread.
                            activity.runOnUiThread(new ApplyShapeRunnable(BlendBackAdapter.this, clickedModel, (Drawable) resource));
                            return false;
                        }
                    }).submit();

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View subcategory = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shape_image_item, viewGroup, false);
        return new ItemViewHolder(subcategory);
    }

    /**
     * Non-static so it can read the adapter's imageSize.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView, premiumIcon;

        public ItemViewHolder(View v) {
            super(v);

            imageView = (ImageView)v.findViewById(R.id.ivSubCategory);
            imageView.getLayoutParams().height = imageSize;
            imageView.getLayoutParams().width = imageSize;

            // Needed so the changed width and height take effect.
            imageView.requestLayout();
            premiumIcon=(ImageView)v.findViewById(R.id.premiumicon);
        }
    }
}
