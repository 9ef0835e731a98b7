/*
 * Runs after the gallery's interstitial ad closes and opens ImageSliderView for the clicked photo,
 * passing its absolute path and position through the activity's result launcher.
 */
package app.blend.ui;

import android.content.Intent;

import com.solrevel.blendphoto.ImageSliderView;

public final class GalleryAdCloseListener implements InterstitialAdManager.AdCloseCallback {
    public final GalleryItemClickListener holder;

    @Override
	public final void onAdClosed() {
        if (holder.holder.adapter.photos != null) {
            // The bound position is -1 when the holder is no longer bound, and the list may be
            // shorter than it was at the click, so both bounds are checked before indexing.
            if (holder.holder.getBindingAdapterPosition() >= 0 && holder.holder.adapter.photos.size() > holder.holder.getBindingAdapterPosition()) {
                Intent i = new Intent(holder.holder.adapter.activity, ImageSliderView.class);
                i.putExtra("filepath123", holder.holder.adapter.photos.get(holder.holder.getBindingAdapterPosition()).getAbsolutePath());
                i.putExtra("position", holder.holder.getBindingAdapterPosition());
                holder.holder.adapter.activity.resultLauncher.launch(i, null);
            }
        }
    }

    public GalleryAdCloseListener(GalleryItemClickListener holder) {
        this.holder = holder;
    }
}
