/*
 * Shows the saved creation files from BlendMeApplication.creationFiles in a two-column grid, with
 * a banner ad unless ads are removed. A message replaces the grid when storage permission is
 * missing or the list is null or empty. Each thumbnail gets a GalleryItemClickListener built from
 * its holder and the adapter. Screens started through resultLauncher report back to
 * GalleryResultCallback. Back and the toolbar item both go through the interstitial, and the
 * activity finishes only when that ad's close callback runs.
 */
package com.solrevel.blendphoto;

import app.blend.ui.GalleryItemClickListener;
import app.blend.ui.GalleryResultCallback;
import app.blend.ui.InterstitialAdManager;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photoeditor.blendmephotoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
    /**
     * Shown instead of the grid when there is nothing to list or storage permission is missing.
     */
    public TextView emptyText;
    /**
     * Stays null when the grid is not filled.
     */
    public GalleryAdapter adapter;
    public AdView adView;
    public FrameLayout adContainer;
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void onBackPressed() {
        // finish runs only inside the close callback, so the screen stays open until that callback
        // fires.
        InterstitialAdManager.getInstance().show(this, new InterstitialAdManager.AdCloseCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        }, false);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.gallerylayout);

        // Set up the toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_creation));

        // Initialize the views
        emptyText = findViewById(R.id.txtnotavailable);
        adContainer = findViewById(R.id.ll_adview);

        // Set up the AdView
        if (!BlendMeApplication.isAdsRemoved) {
            adView = new AdView(this);
            adView.setAdUnitId(BlendMeApplication.adUnitIds.getBannerId());
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest build = new AdRequest.Builder().build();

            // Get the adaptive ad size for the device.
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            float adWidthPixels = displayMetrics.widthPixels;
            // Banner width in dp; for example, 1440 px at density 3.5 gives 411.4, which is
            // truncated to 411.
            int adWidth = (int) (adWidthPixels / density);
            AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);

            adView.loadAd(build);
        }

        // Set up the RecyclerView
        RecyclerView rv = findViewById(R.id.rv_gallery);
        // Two thumbnails per row.
        rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        if (BlendMeApplication.isStoragePermissionGranted) {
            // If the user has granted storage permissions, display the saved creations
            if (BlendMeApplication.creationFiles != null && BlendMeApplication.creationFiles.size() > 0) {
                // The adapter holds this same list reference, so each bind reads whatever the
                // shared list contains at that moment.
                adapter = new GalleryAdapter(BlendMeApplication.creationFiles);
                rv.setAdapter(adapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // If the user has not granted storage permissions, display a message
            emptyText.setVisibility(View.VISIBLE);
            // Missing permission replaces the message text, whatever the list contains.
            emptyText.setText(R.string.youhavenotgivepermission);
        }

        InterstitialAdManager.getInstance().load(this);

        // Registered during creation, as the result API requires; results of screens launched
        // through it go to GalleryResultCallback.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryResultCallback(this));
    }
    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final GalleryActivity activity = GalleryActivity.this;
        public ArrayList<File> photos;
        public GalleryAdapter(ArrayList arrayList) {
            photos = arrayList;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the gallery view layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallerview, parent, false);
            return new GalleryViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GalleryViewHolder) {
                GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
                // Load the photo into the ImageView using Glide
                Glide.with(getApplicationContext()).load(photos.get(position)).into(galleryHolder.thumbnail);
            }
        }
        @Override
        public int getItemCount() {
            return photos.size();
        }
        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            public final GalleryAdapter adapter = GalleryAdapter.this;
            public ImageView thumbnail;
            public GalleryViewHolder(View view) {
                super(view);
                // Initialize the ImageView and set the click listener
                thumbnail = view.findViewById(R.id.galleryimage);
                // Set once when the holder is created; it receives the holder and adapter rather
                // than a fixed position, so a recycled holder keeps the same listener.
                thumbnail.setOnClickListener(new GalleryItemClickListener(this, GalleryAdapter.this));
            }
        }
    }
    @Override
    public void onDestroy() {
        // Torn down before the superclass call; adView is null whenever ads were removed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Routed to onBackPressed, so this item also goes through the interstitial before
        // finishing.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Paused before the superclass call, mirroring onResume, which resumes after it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
