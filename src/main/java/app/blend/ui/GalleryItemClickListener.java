/*
 * Per-row click handler for the gallery: a tap first goes through the shared interstitial manager,
 * and GalleryAdCloseListener opens the photo once the ad is closed.
 */
package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.GalleryActivity;

public class GalleryItemClickListener implements View.OnClickListener {

    public final GalleryActivity.GalleryAdapter.GalleryViewHolder holder;

    public GalleryItemClickListener(GalleryActivity.GalleryAdapter.GalleryViewHolder holder, GalleryActivity.GalleryAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.show(holder.adapter.activity, new GalleryAdCloseListener(this), false);
    }
}
