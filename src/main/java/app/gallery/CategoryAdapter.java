/*
 * RecyclerView adapter for category thumbnails shown in MainActivity. Tapping a thumbnail closes
 * the bottom sheet and unselects the sticker tab. It then records the image URL in a recent list,
 * stored as JSON under "urlList" in the "PhotoBlender" preferences. Finally it loads the image
 * with Glide and passes it to ImageLoadListener. The recent list keeps the newest entries first,
 * skips URLs already present ignoring case, and is capped at 30.
 */
package app.gallery;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.blend.ui.ImageLoadListener;
import app.blend.ui.StringListTypeToken;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.model.CategoryModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<CategoryModel> categories;
    public Activity activity;

    public CategoryAdapter(ArrayList<CategoryModel> temp, Activity activity) {
        categories = temp;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        final CategoryModel category = categories.get(i);

        Glide.with(activity).load(category.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.loadingsticker)).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity mainActivity = (MainActivity) activity;
                // The position is read at click time, so it follows any moves made after binding.
                String url = categories.get(holder.getAdapterPosition()).getImage();
                mainActivity.hidePanel(mainActivity.bottomSheet);
                mainActivity.setTabUnselected(mainActivity.stickerButton);
                SharedPreferences mPrefs = mainActivity.getSharedPreferences("PhotoBlender", Context.MODE_PRIVATE);
                Gson converter = new Gson();
                String json = mPrefs.getString("urlList", null);
                Type type = new StringListTypeToken(mainActivity).getType();
                // With the key absent, json is null and Gson returns null, so the empty-list
                // branch starts a new list.
                ArrayList<String> recentList = converter.fromJson(json, type);
                if(recentList
                    == null || recentList.size() <= 0){
                    recentList =  new ArrayList<>();
                    recentList.add(0,url);
                }else{
                    boolean alreadyExit =false;
                    for(int i = 0 ; i< recentList.size();i++) {
                        // The match ignores case. A URL already present in another case leaves the
                        // list unchanged and is not moved to the front.
                        if(recentList.get(i).equalsIgnoreCase(url)) {
                            alreadyExit = true;
                            break;
                        }
                    }
                    if(!alreadyExit) {
                        // At exactly 30 entries the oldest, last one is removed before the new URL
                        // goes in front. For example, 30 entries lose index 29, gain one at index
                        // 0, and stay at 30.
                        if(recentList.size() == 30) recentList.remove(recentList.size()-1);
                        recentList.add(0,url);
                    }
                }
                SharedPreferences.Editor prefsEditor = mainActivity.getSharedPreferences("PhotoBlender", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("urlList", converter.toJson(recentList));
                // apply saves in the background without waiting for the write.
                prefsEditor.apply();
                // Using the application context keeps the load independent of this activity's
                // lifecycle, and the image reaches the screen only through ImageLoadListener.
                Glide.with(mainActivity.getApplicationContext()).asDrawable().load(url).listener(new ImageLoadListener(mainActivity)).submit();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View subcategory = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_category, viewGroup, false);
        return new CategoryViewHolder(subcategory);
    }

    /**
     * Static because it needs only its own view lookups.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public CategoryViewHolder(View v) {
            super(v);

            imageView = (ImageView)v.findViewById(R.id.ivSubCategory);
        }
    }

}
