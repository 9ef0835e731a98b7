/*
 * Builds a "more apps" screen from the remote config string "more_apps", a JSON array of sections,
 * each with a "title" and a "data" array of entries holding "name", "turl" and "url". Parsing runs
 * once, synchronously, in onCreate. It drops the entry for this app and shuffles each section. It
 * then gives a map of section lists plus an ordered title list to AdsTitleAdapter. That adapter
 * shows one row per section, each holding a three-column grid driven by AdsItemAdapter. Tapping a
 * grid cell opens a store page or the raw url. Any JSON error discards everything parsed and shows
 * a toast instead.
 */
package com.solrevel.blendphoto;

import android.view.LayoutInflater;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.AdsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.apps));
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.rv_adsview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        HashMap<String,ArrayList<AdsModel>> main_data = new HashMap<>();
        ArrayList<String> title_list = new ArrayList<>();
        // The value must parse as a JSON array at the next step; otherwise the JSONException lands
        // in the catch below and no adapter is ever set.
        String data =BlendMeApplication.remoteConfig.getString("more_apps");
        try {

            String mypackage = getPackageName();
            JSONArray main_array = new JSONArray(data);
            for (int i = 0; i < main_array.length(); i++) {
                JSONObject obj = main_array.getJSONObject(i);
                JSONArray childObj = obj.getJSONArray("data");
                ArrayList<AdsModel> list = new ArrayList<>();
                for (int j = 0; j < childObj.length(); j++) {
                    AdsModel model = new AdsModel();
                    JSONObject jsonObject = childObj.getJSONObject(j);
                    model.setName(jsonObject.getString("name"));
                    model.setTurl(jsonObject.getString("turl"));
                    model.setUrl(jsonObject.getString("url"));
                    // skip the entry that points to this app itself
                    String package_name = jsonObject.getString("url").substring(jsonObject.getString("url").indexOf("=")+1);
                    if(!package_name.equals(mypackage))
                    list.add(model);
                }
                // The shuffle happens on every onCreate, so the order within a section changes
                // each time the screen is built, while section order follows the JSON.
                Collections.shuffle(list);
                // The title list keeps JSON order for the adapter positions, while the map is
                // keyed by title, so a repeated title overwrites the earlier list and both of its
                // rows show the later one.
                title_list.add(obj.getString("title"));
                main_data.put(obj.getString("title"),list);
            }
            // The spinner is hidden only after the whole array has parsed; a single bad entry
            // skips this and goes to the catch.
            progressBar.setVisibility(View.GONE);
            AdsTitleAdapter adsadapter = new AdsTitleAdapter(main_data,title_list);
            recyclerView.setAdapter(adsadapter);
        } catch (JSONException e) {
            // A missing key or a wrong type in any entry ends up here, and the already built
            // sections are thrown away because the adapter is never created.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.dataloadfailed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Outer adapter: its positions index into titles, and each title looks up its app list in
     * adsByTitle.
     */
    public class AdsTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public HashMap<String,ArrayList<AdsModel>> adsByTitle;
        public ArrayList<String> titles;

        public class AdsTitleViewHolder extends RecyclerView.ViewHolder {
            public final RecyclerView childRecyclerView;
            public final TextView titleView;

            public AdsTitleViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt_title);
                childRecyclerView = itemView.findViewById(R.id.rv_childview);
                // The grid layout manager is set once per holder with three columns; the bound
                // adapter is swapped on each bind while the manager stays.
                childRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            }
        }

        public AdsTitleAdapter(HashMap<String,ArrayList<AdsModel>> adsByTitle,ArrayList<String> titles) {
            this.adsByTitle = adsByTitle;
            this.titles = titles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_title_item, parent, false);
            return new AdsTitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AdsTitleViewHolder holder = (AdsTitleViewHolder) viewHolder;
            // Every title was put into the map in the same loop iteration that added it to titles,
            // so this lookup finds a list.
            ArrayList<AdsModel> list = adsByTitle.get(titles.get(position));
            holder.titleView.setText(titles.get(position));
            // A fresh AdsItemAdapter is made on every bind, so a recycled row drops the previous
            // section's adapter.
            AdsItemAdapter itemAdapter = new AdsItemAdapter(list);
            holder.childRecyclerView.setAdapter(itemAdapter);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    /**
     * Inner adapter for one section's list; each cell shows the icon from turl, the name, and
     * opens url on tap.
     */
    public class AdsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<AdsModel> ads;

        public class AdsItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public LinearLayout itemLayout;
            public ImageView logoView;

            public AdsItemViewHolder(View itemView) {
                super(itemView);
                logoView = itemView.findViewById(R.id.image_logo);
                titleView = itemView.findViewById(R.id.txt_title);
                itemLayout = itemView.findViewById(R.id.ll_app_item);
            }
        }

        public AdsItemAdapter(ArrayList<AdsModel> ads) {
            this.ads = ads;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_child_item, parent, false);
            return new AdsItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof AdsItemViewHolder){
                AdsItemViewHolder itemViewHolder = (AdsItemViewHolder) viewHolder;
                // getDimension returns pixels as a float, and the cast truncates it; the same
                // value is used for width and height, so every icon is decoded at one square size.
                Glide.with(getApplicationContext()).load(ads.get(position).getTurl())
                        .override((int) getResources().getDimension(R.dimen.fivezero),(int) getResources().getDimension(R.dimen.fivezero))
                        .into(itemViewHolder.logoView);
                itemViewHolder.titleView.setText(ads.get(position).getName());
                // Being selected is what lets a TextView ellipsized as marquee scroll, so long
                // names can move without focus.
                itemViewHolder.titleView.setSelected(true);
                itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is read again at tap time from the list, using the position
                        // captured when this cell was bound.
                        String url = ads.get(position).getUrl();
                        // For a url with "=", the text after the first "=" is treated as a package
                        // id and opened with the market scheme; if no app handles that, the
                        // original url is opened instead.
                        if (url.contains("=")){
                            String appPackageName = url.substring(url.indexOf("=")+1);
                            try{
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName)));
                            }catch (ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getUrl())));
                            }
                        }else{
                            // A url without "=" is opened as is; any failure here, including no
                            // handler, is only logged.
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(ads.get(position).getUrl()));
                                startActivity(i);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Cell count equals the section's list size after this app's own entry was removed.
            return ads.size();
        }
    }
}
