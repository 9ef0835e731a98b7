/*
 * Click listener held by BlendStartActivity's GalleryAdapter that opens GalleryActivity. The
 * adapter's activity serves both as the Context of the explicit Intent and as the caller of
 * startActivity.
 */
package app.blend.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.BlendStartActivity;
import com.solrevel.blendphoto.GalleryActivity;

public final class GalleryClickListener implements View.OnClickListener {
    public final BlendStartActivity.GalleryAdapter holder;

    public GalleryClickListener(BlendStartActivity.GalleryAdapter galleryAdapter) {
        holder = galleryAdapter;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = holder.activity;
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }
}
