/*
 * Lets the user choose between cropping and cutting out the image whose URI arrives in the
 * "imageUriCrop" extra, with a two-page preview pager, dot indicators and an optional banner ad.
 * The crop button starts the uCrop screen, which writes to a cache file, and its result comes back
 * through onActivityResult. The cut-out button launches CutOutActivity through resultLauncher,
 * whose results go to CutCropResultCallback. When the "isFromDirectly" extra is true, the cropped
 * URI is handed back to the caller as this activity's result; otherwise it is passed to an
 * interstitial ad listener. onCreate also seeds a "leftTime" count row in the database when none
 * exists, and the banner's pause, resume and destroy follow the activity lifecycle.
 */
package com.solrevel.blendphoto;

import com.solrevel.blendphoto.PreferenceHelper;
import app.blend.ui.AlphaClickListener;
import app.blend.ui.AppUtils;
import app.blend.ui.CutCropAdListener;
import app.blend.ui.CutCropResultCallback;
import app.blend.ui.InterstitialAdManager;
import app.blend.ui.ShowBlendAfterAdListener;
import app.blend.ui.database.DatabaseHelper;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.cutcut.CutOutActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;

public class CutCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created only when ads are not removed and null otherwise, which is why every lifecycle
     * method checks it before pausing, resuming or destroying it.
     */
    public AdView adView;
    /**
     * Placeholder in the ad area; within onCreate only the ads-removed branch hides it.
     */
    public View loadingView;
    public FrameLayout adContainer;
    /**
     * Drawable ids shown by the pager, in page order: index 0 is the cut-out preview and index 1
     * the crop preview.
     */
    public ArrayList<Integer> images;
    /**
     * One dot per page, and exactly one shows the selected drawable at a time.
     */
    public ImageView[] dotViews;
    public LinearLayout pagerDots;
    public TextView titleText;
    /**
     * Read from the "isFromDirectly" extra in onCreate; decides whether a finished crop goes back
     * to the caller or on to the interstitial.
     */
    public boolean fromDirectly = false;
    /**
     * Launcher for CutOutActivity; null until the end of onCreate, which is safe because clicks
     * arrive only after onCreate has returned.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful uCrop result is handled; a cancelled crop or any other request code
        // falls through, and the screen stays open.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                if (fromDirectly) {
                    String uriString = resultUri.toString();
                    // Create a new intent to pass the cropped image URI to the calling activity
                    Intent returnIntent = new Intent(CutCropActivity.this, BlendActivity.class);
                    // The caller reads the cropped image from the "imageUri" extra; setResult only
                    // returns this intent and does not start BlendActivity.
                    returnIntent.putExtra("imageUri", uriString);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    String imageUri = resultUri.toString();
                    // Show an interstitial ad and pass the cropped image URI to the ad listener
                    InterstitialAdManager.getInstance().show(CutCropActivity.this, new ShowBlendAfterAdListener(CutCropActivity.this, imageUri), true);
                }
            } else {
                // Reached when uCrop reports success but its data holds no output URI.
                Toast.makeText(CutCropActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Check if the clicked view is either the crop or cut cut button
        if (id == R.id.llcrop || id == R.id.llcutcut) {
            if (id == R.id.llcrop) {
                AppUtils.paused = false;
                // Start the UCrop activity to allow the user to crop the image
                UCrop of = UCrop.of(Uri.parse(getIntent().getStringExtra("imageUriCrop")), Uri.fromFile(new File(getCacheDir(), "BlendCropImage.png")));
                // The crop reads the image named by the "imageUriCrop" extra, so that extra must
                // be present. It writes to BlendCropImage.png in the cache directory, a fixed name
                // that each crop overwrites.
                UCrop.Options options = new UCrop.Options();
                // Lets the user drag the frame to any shape. Of the preset ratios set next, index
                // 2 starts selected, which is 1:1, counting from the zero-by-zero entry labelled
                // original.
                options.setFreeStyleCropEnabled(true);
                // Set the aspect ratio options for the crop
                options.setAspectRatioOptions(2, new AspectRatio(getString(R.string.ucrop_label_original).toUpperCase(), 0.0f, 0.0f), new AspectRatio(null, 3.0f, 2.0f), new AspectRatio(null, 1.0f, 1.0f), new AspectRatio(null, 3.0f, 4.0f), new AspectRatio(null, 16.0f, 9.0f));
                // Set the compression quality for the cropped image
                if (PreferenceHelper.getBoolean(getApplicationContext(), "IsResolution")) {
                    // Quality 100 when the "IsResolution" preference is on, 80 otherwise.
                    options.setCompressionQuality(100);
                } else {
                    options.setCompressionQuality(80);
                }
                of.withOptions(options);
                // Starts the crop screen with UCrop.REQUEST_CROP, so its result returns to
                // onActivityResult above rather than to resultLauncher.
                of.start(this);
                // Set the animation for the activity transition
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                AppUtils.paused = true;
                // Start the CutOutActivity to allow the user to cut the image
                Intent intent = new Intent(getApplicationContext(), CutOutActivity.class);
                // Forwards the same source URI under the key "imageUri"; the cut-out result is
                // handled by CutCropResultCallback.
                intent.putExtra("imageUri", getIntent().getStringExtra("imageUriCrop"));
                resultLauncher.launch(intent, null);
                // Set the animation for the activity transition
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cutropactivity);

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.photo_editing_type));

        // Get references to the views
        ViewPager pager = findViewById(R.id.view_pager);
        fromDirectly = getIntent().getBooleanExtra("isFromDirectly", false);
        pagerDots = findViewById(R.id.pager_dots);
        titleText = findViewById(R.id.txt_cutcrop);
        loadingView = findViewById(R.id.ll_add_load);
        adContainer = findViewById(R.id.ll_adview);
        // Set click listeners for buttons
        findViewById(R.id.llcrop).setOnClickListener(this);
        findViewById(R.id.llcutcut).setOnClickListener(this);
        // Order must match the titles in onPageSelected: page 0 gets the cut-out title and every
        // other page the blend title.
        this.images = new ArrayList<>();
        // Position : 0 - CutOut, 1 - Crop
        this.images.add(R.drawable.pcutcut);
        this.images.add(R.drawable.pcrop);
        pager.setAdapter(new ImagePagerAdapter(this.images));
        // Sized from the image list, so each page gets one dot.
        dotViews = new ImageView[images.size()];
        // Set up pager dots
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, so 3 on each side puts 6 px between neighbouring dots.
            layoutParams.setMargins(3, 0, 3, 0);
            dotViews[i].setLayoutParams(layoutParams);
            dotViews[i].setImageResource(R.drawable.unselected_drwable);
            dotViews[i].setOnClickListener(new AlphaClickListener(this));
            pagerDots.addView(dotViews[i]);
            // Raises the dot row above its siblings in the parent's drawing order.
            pagerDots.bringToFront();
        }
        // The first page starts selected; this index exists only while the image list is
        // non-empty.
        dotViews[0].setImageResource(R.drawable.selected_drwable);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageSelected(int position) {
                // Clears every dot and then marks the chosen one; for example, moving to page 1
                // clears dot 0 and lights dot 1.
                for (ImageView imageView : dotViews) {
                    imageView.setImageResource(R.drawable.unselected_drwable);
                }
                dotViews[position].setImageResource(R.drawable.selected_drwable);
                // Update the text view based on the selected page
                if (position == 0) {
                    titleText.setText(getResources().getString(R.string.cutcut));
                } else {
                    titleText.setText(getResources().getString(R.string.blend));
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        if (!BlendMeApplication.isAdsRemoved) {
            adView = new AdView(this);
            adView.setAdUnitId(BlendMeApplication.adUnitIds.getBannerId());
            // Cleared first so that only this banner occupies the container.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest build = new AdRequest.Builder().build();
            // Get the adaptive ad size for the device.
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            float adWidthPixels = displayMetrics.widthPixels;
            // Converts the screen width to dp; for example, 1080 px at density 2.75 gives 392.7,
            // which is truncated to 392.
            int adWidth = (int) (adWidthPixels / density);
            // The SDK picks the banner height for the current orientation at that width.
            AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);

            adView.setAdListener(new CutCropAdListener(this));
            adView.loadAd(build);
        } else {
            // No banner will load, so the placeholder is removed, and adView stays null.
            loadingView.setVisibility(View.GONE);
        }
        // Set up RemoveBackGroundCount if not already set
        if (!BlendMeApplication.databaseHelper.hasKey("leftTime")) {
            // Runs only when no "leftTime" row exists. It turns on the "ISREMOVE_AUTO" preference
            // and stores a row whose count comes from the remote config value
            // "RewardRMBackgroundDefault".
            PreferenceHelper.putBoolean(getApplicationContext(), "ISREMOVE_AUTO", true);
            DatabaseHelper dbHelper = BlendMeApplication.databaseHelper;
            int countInEditText = (int) BlendMeApplication.remoteConfig.getLong("RewardRMBackgroundDefault");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("keyLeft", "leftTime");
            values.put("count", countInEditText);
            if (dbHelper.hasKey("leftTime")) {
                db.update("CutMePro", values, "keyLeft = ?", new String[]{"leftTime"});
            } else {
                db.insert("CutMePro", null, values);
            }
            db.close();
        }
        // The activity result API requires registration during creation, before the activity
        // starts; the cut-out button launches through this launcher.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CutCropResultCallback(this));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This menu id is routed to onBackPressed, and the item is still passed to the superclass
        // afterwards.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /**
     * Builds pages on demand. Each page inflates cutcropitem, loads its drawable with Glide, and
     * uses the inflated view itself as the page key.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<Integer> imageIds;
        public ImagePagerAdapter(ArrayList<Integer> ids) {
            imageIds = ids;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.cutcropitem, container, false);
            final ProgressBar progressBar = item.findViewById(R.id.progressbar);
            ImageView imageView = item.findViewById(R.id.ivbanner);
            // Both listener paths only hide the spinner and return false, so Glide still applies
            // its own result or failure handling to the ImageView.
            Glide.with(CutCropActivity.this).load(imageIds.get(position))
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            // The adapter must add the page to the container itself; destroyItem removes the same
            // view.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.imageIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // An identity check is enough because instantiateItem returns the page view as its own
            // key.
            return obj == view;
        }
    }
}
