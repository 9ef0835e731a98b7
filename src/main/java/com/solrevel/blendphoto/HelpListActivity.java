/*
 * Shows a list of help videos read once from the realtime database under BlendHelpVideos, with a
 * banner ad below unless ads were removed. A progress bar shows until the read ends. On success
 * each child becomes a HelpModel and the adapter is set; on failure only the progress bar goes
 * away, leaving the list empty. Row taps and the back button go to listener classes that receive
 * the adapter or the activity.
 */
package com.solrevel.blendphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.ui.HelpAdListener;
import app.blend.ui.HelpBackClickListener;
import app.blend.ui.VideoClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.HelpModel;

import java.util.ArrayList;

/** The list of help videos from the database; a tap plays one. */
public class HelpListActivity extends AppCompatActivity {
    public RecyclerView helpList;
    public ProgressBar progressBar;

    public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
        public final ArrayList<HelpModel> items;
        public final HelpListActivity activity;

        public HelpAdapter(HelpListActivity activity, ArrayList<HelpModel> items) {
            this.activity = activity;
            this.items = items;
        }

        public class HelpViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;

            public HelpViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.txt_title);
            }
        }

        @NonNull
        @Override
        public HelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HelpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HelpViewHolder holder, int position) {
            holder.title.setText(items.get(position).getTitle());
            // The listener keeps the position given at bind time; the item list is never changed
            // after the adapter is set, so that index stays valid.
            holder.itemView.setOnClickListener(new VideoClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_list);
        findViewById(R.id.ivback).setOnClickListener(new HelpBackClickListener(this));
        progressBar = findViewById(R.id.progressbar);
        helpList = findViewById(R.id.rv_help);
        helpList.setLayoutManager(new LinearLayoutManager(this));
        // The ad view is built only when ads are not removed, so otherwise the ad container stays
        // empty. The unit id is read from remote config each time the screen is created.
        if (!BlendMeApplication.isAdsRemoved) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BlendMeApplication.adUnitIds.getBannerId());
            adView.setAdListener(new HelpAdListener(this));
            ((FrameLayout) findViewById(R.id.ll_adview)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // orderByKey makes the rows follow the children's keys. A single-value listener reads the
        // data once and is then removed, so later database changes do not refresh the list while
        // the screen is open.
        BlendMeApplication.firebaseDatabase.child("BlendHelpVideos").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ArrayList<HelpModel> items = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    items.add(child.getValue(HelpModel.class));
                }
                progressBar.setVisibility(View.GONE);
                // The adapter is set only here, so until the data arrives the recycler view has
                // none and shows nothing.
                helpList.setAdapter(new HelpAdapter(HelpListActivity.this, items));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // No adapter is set on failure, so the screen shows an empty list with no message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Public, so code outside the activity that holds a reference to it can close the screen.
     */
    public void finishHelp() {
        finish();
    }
}
