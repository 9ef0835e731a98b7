package exposure;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

import m7.AppUtils;

/** The backgrounds of one category; a tapped one becomes the canvas's background, a paid one with the watermark. */
public class BackgroundPageFragment extends Fragment {
    public ArrayList<BlendBackModel> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page_layout, container, false);
        RecyclerView list = root.findViewById(R.id.rvSubCategory);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.frameitem, parent, false);
                item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BlendBackModel image = images.get(position);
                Glide.with(holder.itemView).load(image.getUrl()).into((ImageView) holder.itemView.findViewById(R.id.frame_image));
                holder.itemView.setOnClickListener(v -> apply((DoubleExposureActivity) requireActivity(), image));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        return root;
    }

    static void apply(DoubleExposureActivity activity, BlendBackModel image) {
        Glide.with(activity).asBitmap().load(image.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (activity.blendView != null) {
                    activity.blendView.layers.put("background", AppUtils.scaleBitmap(bitmap, activity.canvasWidth, activity.canvasHeight));
                    activity.blendView.invalidate();
                    activity.watermarkEnabled = image.getIsads() != null && image.getIsads() == 1L;
                    activity.refreshAdsBanner();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
