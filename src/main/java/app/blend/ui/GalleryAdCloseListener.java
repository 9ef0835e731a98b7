package app.blend.ui;

import android.content.Intent;

import com.solrevel.blendphoto.ImageSliderView;

public final class GalleryAdCloseListener implements InterstitialAdManager.AdCloseCallback {
    public final GalleryItemClickListener holder;

    @Override
	public final void onAdClosed() {
        GalleryItemClickListener listener = this.holder;
        if (listener.holder.adapter.photos != null) {
            if (listener.holder.getBindingAdapterPosition() >= 0 && listener.holder.adapter.photos.size() > listener.holder.getBindingAdapterPosition()) {
                Intent i = new Intent(listener.holder.adapter.activity, ImageSliderView.class);
                i.putExtra("filepath123", listener.holder.adapter.photos.get(listener.holder.getBindingAdapterPosition()).getAbsolutePath());
                i.putExtra("position", listener.holder.getBindingAdapterPosition());
                listener.holder.adapter.activity.resultLauncher.launch(i, null);
            }
        }
    }

    public GalleryAdCloseListener(GalleryItemClickListener holder) {
        this.holder = holder;
    }
}
