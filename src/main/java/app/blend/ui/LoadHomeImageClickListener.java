/*
 * Click listener for a home-screen item in BlendStartActivity. It asks Glide to download the
 * model's image to a cached file without displaying it. FileImageLoadListener receives the
 * resulting file.
 */
package app.blend.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.solrevel.blendphoto.BlendStartActivity;
import com.solrevel.blendphoto.model.HomeScreenModel;

public final class LoadHomeImageClickListener implements View.OnClickListener {
    public final BlendStartActivity.BlendItemHolder listener;
    public final HomeScreenModel model;

    public LoadHomeImageClickListener(BlendStartActivity.BlendItemHolder blendItemHolder, HomeScreenModel homeScreenModel) {
        this.listener = blendItemHolder;
        this.model = homeScreenModel;
    }

    @Override
    public final void onClick(View view) {
        BlendStartActivity activity = listener.activity;
        String image = model.getImage();
        // submit() starts the request in the background without a view target.
        Glide.with(activity).downloadOnly().load(image).listener(new FileImageLoadListener(activity)).submit();
    }
}
