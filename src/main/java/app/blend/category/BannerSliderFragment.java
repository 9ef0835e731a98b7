package app.blend.category;

import a.c.a.b_2;
import a.c.a.m.a_2;
import a.c.a.m.v.r;
import a.c.a.q.g_2;
import a.c.a.q.l.h_2;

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
        String bannerUrl = getArguments().getString("banner2");
        b_2.f(requireActivity()).n(bannerUrl).A(new g_2() {
            @Override
            public boolean d(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean l(r exception, Object model, h_2 target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).z(bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HelpListActivity.class));
            }
        });
        return view;
    }
}
