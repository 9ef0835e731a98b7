/*
 * Turns a tap on an asset tile into loading that background in BlendActivity.
 */
package app.blend.ui2;

import android.view.View;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class ImageClickListener implements View.OnClickListener {

    public final AssetImageAdapter.ImageViewHolder holder;

    private final AssetImageAdapter adapter;

    public ImageClickListener(AssetImageAdapter.ImageViewHolder holder, AssetImageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
        {
            // The tile's position indexes the activity's backgroundAssets, so that array is
            // expected in the same order as the adapter's paths. The listener must be a
            // BlendActivity.BackgroundSelectListener to reach the activity.
            int adapterPosition = holder.getBindingAdapterPosition();
            BlendActivity activity = ((BlendActivity.BackgroundSelectListener) adapter.listener).activity;
            activity.loadAssetBackground(activity.backgroundAssets[adapterPosition]);
        }
    }
}
