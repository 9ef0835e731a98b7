/*
 * Shows a single banner image whose URL comes from the "banner2" argument and loads it with Glide.
 * A progress bar stays visible until the load either succeeds or fails. Tapping the banner opens
 * HelpListActivity.
 */
package app.blend.category;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.HelpListActivity;

public class BannerSliderFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.row_slider_image,parent,false);
        ImageView bannerImage = view.findViewById(R.id.ivtopImage);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        // getArguments is used directly, so the fragment must be created with an arguments bundle
        // before its view is built.
        String bannerUrl = getArguments().getString("banner2");
        // requireActivity ties the Glide request to the host activity and throws if the fragment
        // is no longer attached.
        Glide.with(requireActivity()).load(bannerUrl).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on to set the image into bannerImage itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false leaves the failure to Glide's usual handling for the target;
                // only the spinner is hidden here.
                return false;
            }
        }).into(bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner opens HelpListActivity whichever URL was loaded.
                startActivity(new Intent(getActivity(), HelpListActivity.class));
            }
        });
        return view;
    }
}
