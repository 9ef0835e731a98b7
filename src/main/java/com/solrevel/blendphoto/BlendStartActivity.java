/*
 * Runs the home screen: a banner pager with dot indicators, a feed of blend templates, a
 * horizontal row of the user's saved creations, native ad rows, and buttons that open the gallery,
 * camera, settings, help, ads list and purchase screens. Feed entries come from the Firebase node
 * BlendHomeScreen or from a once-a-day preference cache into homeItems. loadFeedPage copies them
 * into displayedItems five at a time whenever the list is scrolled to its last row.
 * BlendItemHolder picks each row's layout from the model's image string. On each resume a
 * background scan of the creations folder adds or removes a creation header at the front of both
 * lists. Picked or captured photos come back through onActivityResult and go on to the crop
 * screen.
 */
package com.solrevel.blendphoto;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.solrevel.blendphoto.PreferenceHelper;
import com.bumptech.glide.load.engine.GlideException;
import app.blend.ui.ActivityResultHandler;
import app.blend.ui.AppUpdateSuccessListener;
import app.blend.ui.AppUtils;
import app.blend.ui.BannerAutoScrollTask;
import app.blend.ui.BlendItemClickListener;
import app.blend.ui.FileLastModifiedComparator;
import app.blend.ui.FinishOnDismissListener;
import app.blend.ui.GalleryClickListener;
import app.blend.ui.GlideDrawableLoadListener;
import app.blend.ui.InstallStateListener;
import app.blend.ui.InterstitialAdManager;
import app.blend.ui.LoadHomeImageClickListener;
import app.blend.ui.NativeAdCallback;
import app.blend.ui.NativeAdLoader;
import app.blend.ui.RateClickListener;
import app.blend.ui.RateNoClickListener;
import app.blend.ui.SpacingItemDecoration;
import app.blend.ui.CompleteUpdateClickListener;
import app.blend.category.BannerSliderFragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.google.android.material.snackbar.Snackbar;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;
import com.solrevel.blendphoto.model.HomeScreenModel;

import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import lombok.SneakyThrows;

public class BlendStartActivity extends BaseActivity implements View.OnClickListener {
    /** Rate dialog is shown on the first back press only*/
    public boolean isFirstBackPress = true;
    /** Footer Image list*/
    public ArrayList<ImageView> pageDots = new ArrayList<>();
    /**
     * Used as the initial delay, in milliseconds, when the banner timer is scheduled, so the first
     * tick fires at once.
     */
    public static final int INITIAL_PAGE = 0;
    /**Banner List*/
    public ArrayList<Fragment> bannerFragments;
    /**Banner Slider*/
    public ViewPager bannerPager;
    /**Feed item all*/
    public ArrayList<HomeScreenModel> homeItems;
    /**Items currently shown in the feed*/
    public ArrayList<HomeScreenModel> displayedItems;
    /**Feed list*/
    public RecyclerView feedRecyclerView;
    /**Feed adapter*/
    public BlendItemHolder feedAdapter;
    /**Feed loading state*/
    public boolean isLoadingMore = false;
    /**Flag of more data set available*/
    public boolean hasMorePages = true;
    /**Displayed Count*/
    public int displayedCount = 0;
    /**Layout Manager*/
    public LinearLayoutManager feedLayoutManager;
    /**Banner page indicator*/
    public LinearLayout pagerDots;
    /**
     * Anchor view for the update-downloaded snackbar.
     */
    public LinearLayout bottomLayout;
    public AdapterHolder bannerAdapter;
    /**
     * Refreshed from the banner list size each time startAutoScroll runs.
     */
    public int bannerCount;
    /**
     * Image URL the download/apply button works on; loaded through Glide in the download branch
     * and handed to AppUtils.pendingValue in the apply branch.
     */
    public String downloadUrl = "";
    /**
     * Feed position whose row shows the recommended label. getItemViewType sets it to 1 once it
     * meets a creation header, and loadCreationsFinished puts it back to 0 when the header is
     * removed.
     */
    public int creationPosition=0;
    /**
     * Offline panel holding the retry button; shown when there is no network or the Firebase read
     * is cancelled.
     */
    public LinearLayout connectionLayout;
    public ProgressBar loadingProgress;
    public NativeAd nativeAd;
    public AppUpdateManager appUpdateManager;
    /**
     * Folder scanned for saved creations; set in onResume before LoadCreationsTask reads it.
     */
    public File creationsDir;
    /**
     * Registered in onCreate because the Activity Result API needs launchers registered before the
     * activity is started.
     */
    public ActivityResultLauncher<Intent> purchaseLauncher;
    /**
     * Its tag decides what a tap does: "download" fetches the image, any other tag applies it.
     */
    public TextView downloadApplyText;
    public ImageView purchaseIcon;
    public ImageView fullImageView;
    /**
     * Overlay that hideRevealView collapses; onBackPressed checks whether it is visible before
     * doing anything else.
     */
    public RevealFrameLayout revealFrame;
    public ProgressBar downloadProgress;
    public RelativeLayout revealTop;
    public boolean isProcessing;
    public String selectedImagePath;
    public int currentPage = 0;
    public int previousPage = 0;
    /** Ticks that the first banner has stayed. */
    public int firstPageRepeat = 0;
    /** Where the previewed feed item's background is saved, and whether it is there already. */
    public String localBackgroundPath;
    public boolean isDownloaded;
    /**
     * Registered on the update manager after request code 5 returns OK, and unregistered in
     * onDestroy.
     */
    public InstallStateListener updateListener = new InstallStateListener(this);
    /**Banner auto sliding*/
    public Timer autoScrollTimer;
    /**
     * Adds up to five homeItems entries, starting at startIndex, to displayedItems. Index 0 resets
     * the paging state and builds a fresh adapter; any other index appends and refreshes. Example
     * with 12 items: 0 gives items 0-4 and count 5; 5 gives an ad plus items 5-9; 10 gives an ad
     * plus items 10-11; 12 is past the end, so paging stops and a toast shows.
     */
    public final void loadFeedPage(int startIndex) {
        // A fresh first page starts from an empty list, so refreshes never stack on old rows.
        if (startIndex == 0) {
            displayedCount = 0;
            displayedItems.clear();
            isLoadingMore = false;
        }
        // Once hasMorePages is false, the scroll listener stops asking for pages until showFeed or
        // loadCreationsFinished sets it true again.
        if (homeItems.size() <= startIndex) {
            hasMorePages = false;
            Toast.makeText(
                    BlendStartActivity.this,
                    R.string.nomoreitemsavailable,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The page end is capped at the list size, so the last page may hold fewer than five
        // entries.
        int endIndex = startIndex + 5;
        if (homeItems.size() < endIndex) {
            endIndex = homeItems.size();
        }
        for (int i = startIndex; i < endIndex; i++) {
            // A native ad placeholder heads every page after the first
            if (!BlendMeApplication.isAdsRemoved && i == startIndex && endIndex > 5) {
                HomeScreenModel nativeItem = new HomeScreenModel();
                nativeItem.setImage("native");
                displayedItems.add(nativeItem);
            }
            displayedItems.add(homeItems.get(i));
            // Only real feed entries are counted, not ad placeholders, so displayedCount stays a
            // valid index into homeItems for the next page.
            displayedCount++;
        }
        // The first page builds a new adapter over displayedItems. Later pages only notify the
        // adapter, because it already holds the same list object.
        if (startIndex == 0) {
            loadingProgress.setVisibility(View.GONE);
            feedAdapter = new BlendItemHolder(displayedItems);
            feedRecyclerView.setAdapter(feedAdapter);
        } else {
            // Clears the flag the scroll listener set, so the next time the bottom is reached
            // another page can load.
            isLoadingMore = false;
            notifyFeedChanged();
        }
    }
    /**
     * Loads the next page when the last row becomes visible. It loads only when no page is
     * loading, more pages remain and an adapter exists, which also keeps a burst of scroll events
     * down to one request.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = feedLayoutManager.getItemCount();
            int lastVisibleItem = feedLayoutManager.findLastVisibleItemPosition();

            if (!isLoadingMore && hasMorePages && feedAdapter != null) {
                // Only an exact match with the final adapter position counts as the bottom. Ad
                // rows are included in totalItemCount.
                if (lastVisibleItem == totalItemCount - 1) {
                    isLoadingMore = true;
                    loadFeedPage(displayedCount);
                }
            }
        }
    };

    /**
     * Banner pager adapter that serves fragments straight from the list it was given.
     */
    public static class AdapterHolder extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments;
        public AdapterHolder(FragmentManager fm, ArrayList fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Adapter for the horizontal creations row. It shows each saved file as a thumbnail, and every
     * thumbnail gets a GalleryClickListener built on this adapter.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BlendStartActivity activity = BlendStartActivity.this;
        public ArrayList<File> galleryFiles;
        public GalleryAdapter(ArrayList galleryFiles) {
            this.galleryFiles = galleryFiles;
        }

        @Override
        public int getItemCount() {
            return galleryFiles.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GalleryViewHolder) {
                GalleryViewHolder viewHolder = (GalleryViewHolder) holder;

                viewHolder.thumbnail.setOnClickListener(new GalleryClickListener(this));
                // Sizes the Glide request from two dimension resources passed through
                // AppUtils.dpToPx, so only a scaled-down bitmap is decoded for each file.
                Glide.with(getApplicationContext()).load(galleryFiles.get(position)).override(AppUtils.dpToPx((int) getResources().getDimension(R.dimen.onezerozero)), AppUtils.dpToPx((int) getResources().getDimension(R.dimen.onetwozero))).into(viewHolder.thumbnail);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image, parent, false);
            return new GalleryViewHolder(view);
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public GalleryViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imggallery);
            }
        }
    }

    /**
     * Feed adapter over displayedItems. The image string "native" marks an ad placeholder,
     * "creation" marks the creations header, and anything else is treated as an image URL for a
     * template row.
     */
    public class BlendItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BlendStartActivity activity = BlendStartActivity.this;
        public ArrayList<HomeScreenModel> items;
        public BlendItemHolder(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Maps each row to a layout type: 1 for ads, 2 for the creations header, 0 for templates.
         * Every item must have a non-null image string, because equals is called on it.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position).getImage().equals("native")) {
                return 1;
            }
            // Meeting the header moves the recommended label to position 1, the first template
            // below the header.
            if(items.get(position).getImage().equals("creation")) {
                creationPosition=1;
                return 2;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HomeItemViewHolder) {
                final HomeItemViewHolder viewHolder = (HomeItemViewHolder) holder;
                final HomeScreenModel item = items.get(position);

                // The progress spinner is hidden on success and on failure. Both callbacks return
                // false so Glide still sets the image or error state itself.
                Glide.with(BlendStartActivity.this).load(item.getImage()).listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.itemProgress.setVisibility(View.GONE);
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
                        viewHolder.itemProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder.itemImage);
                // The label shows on exactly one row. With no creations header that is position 0;
                // with the header it is position 1.
                if(creationPosition==position)
                {
                    viewHolder.recommendedText.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.recommendedText.setVisibility(View.GONE);
                }
                viewHolder.applyText.setOnClickListener(new BlendItemClickListener(this, item));
                viewHolder.shareButton.setOnClickListener(new LoadHomeImageClickListener(this, item));
            } else if (holder instanceof MyCreationsViewHolder) {
                final MyCreationsViewHolder viewHolder = (MyCreationsViewHolder) holder;

                viewHolder.myCreationsTitle.setText(getResources().getString(R.string.my_creation));
                GalleryAdapter adapter = new GalleryAdapter(BlendMeApplication.creationFiles);
                viewHolder.myCreationsList.setAdapter(adapter);
            } else if (holder instanceof NativeAdViewHolder) {
                final NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;

                // A fresh ad is requested on each bind. If loading fails the placeholder text
                // stays visible and the ad views stay empty.
                NativeAdLoader.getInstance().requestNativeAd(new NativeAdLoader.NativeAdListener() {
                    @Override
                    public void onAdLoaded(@NonNull NativeAd nativeAd) {
                        viewHolder.adPlaceholderText.setVisibility(View.GONE);
                        BlendItemHolder.this.populateNativeAdView(nativeAd, viewHolder.adView);
                    }

                    @Override
                    public void onAdFailed() {}
                });
            }
        }

        /**
         * Copies the ad's assets into the views registered in NativeAdViewHolder; the casts rely
         * on those view types. A missing icon is removed with GONE, while a missing rating or
         * advertiser uses INVISIBLE so the layout keeps its space.
         */
        private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Tells the Google Mobile Ads SDK to render the ad in the registered views.
            adView.setNativeAd(nativeAd);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any view type other than 0 or 2 falls through to the native ad layout, which covers
            // type 1.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homescreenmodel, parent, false);
                return new HomeItemViewHolder(view);
            } else if (2 == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view_item, parent, false);
                return new MyCreationsViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unifiednativeads_white, parent, false);
                return new NativeAdViewHolder(view);
            }
        }

        public class HomeItemViewHolder extends RecyclerView.ViewHolder {
             public ImageView itemImage;
             public ImageView shareButton;
             public TextView applyText;
             public ProgressBar itemProgress;
             public TextView recommendedText;
            public HomeItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemImage = itemView.findViewById(R.id.ivImage);
                shareButton = itemView.findViewById(R.id.ivshare);
                applyText = itemView.findViewById(R.id.txt_apply);
                itemProgress = itemView.findViewById(R.id.progressbar);
                recommendedText = itemView.findViewById(R.id.txt_recomonded);
            }
        }

        /**
         * Holds the creations row. The horizontal layout manager and spacing decoration are set
         * once here rather than on each bind.
         */
        public class MyCreationsViewHolder extends RecyclerView.ViewHolder {
           public final TextView myCreationsTitle;
           public final RecyclerView myCreationsList;
            public MyCreationsViewHolder(@NonNull View itemView) {
                super(itemView);
                myCreationsTitle = itemView.findViewById(R.id.txt_mycreattion);
                myCreationsList = itemView.findViewById(R.id.rv_gallery);
                myCreationsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                myCreationsList.addItemDecoration(new SpacingItemDecoration((int)getResources().getDimension(R.dimen.onezero),0, (int)getResources().getDimension(R.dimen.onezero)));
            }
        }

        public class NativeAdViewHolder extends RecyclerView.ViewHolder {
            public NativeAdView adView;
            public TextView adPlaceholderText;

            /**
             * Registers each asset view with the NativeAdView; populateNativeAdView later fetches
             * these same views back through the adView getters.
             */
            public NativeAdViewHolder(@NonNull View itemView) {
                super(itemView);
                adView = itemView.findViewById(R.id.ad_view);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adPlaceholderText = adView.findViewById(R.id.txtplaceholder);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            }
        }
    }

    /**
     * Lists the creations folder off the main thread and passes the files back to the activity on
     * the main thread.
     */
    public static class LoadCreationsTask extends AsyncTask<Void, String, String> {
        /**
         * Held weakly so a pending task does not keep a closed activity alive.
         */
        public WeakReference<BlendStartActivity> activityRef;
        public ArrayList<File> foundFiles = new ArrayList<>();

        public LoadCreationsTask(BlendStartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... params) {
            if (activityRef.get() == null) {
                return null;
            }
            // listFiles returns null when the path is not a readable directory; in that case the
            // result list stays empty.
            File[] files = activityRef.get().creationsDir.listFiles();
            if (files != null && files.length > 0) {
                Collections.addAll(foundFiles, files);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Skips delivery when the activity has been collected or is finishing, because the
            // callback touches its views.
            BlendStartActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.loadCreationsFinished(foundFiles);
            }
        }
    }

    @SneakyThrows
    public void openCamera() {
        boolean hasCameraPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = false;
        }

        if (!hasCameraPermission) {
            // Request code 1. onRequestPermissionsResult does not check the code; it only looks at
            // the first grant result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }

        AppUtils.getMediaChooser(this).openCameraForImage(this);
    }

    /**
     * Stores the scanned files and keeps the feed's creation header in step with them. A non-empty
     * scan adds the header or refreshes the feed; an empty scan removes the header from both
     * lists.
     */
    private void loadCreationsFinished(ArrayList<File> found) {
        if (found.size() > 0) {
            // Reverses the order FileLastModifiedComparator gives before the list is published for
            // the creations row.
            Collections.sort(found, FileLastModifiedComparator.INSTANCE);
            Collections.reverse(found);
            BlendMeApplication.creationFiles = found;
            if (homeItems != null && found.size() > 0) {
                // The header is inserted only once. If it is already at index 0, a refresh is
                // enough because the row rebinds with the new file list.
                if (!homeItems.get(0).getImage().equals("creation")) {
                    HomeScreenModel item = new HomeScreenModel();
                    item.setImage("creation");
                    homeItems.add(0, item);

                    // Rebuilding from page 0 puts the header into displayedItems and resets paging
                    // for the shifted homeItems.
                    hasMorePages = true;
                    loadFeedPage(0);
                } else {
                    notifyFeedChanged();
                }
            }
        } else {
            BlendMeApplication.creationFiles = found;
            if (homeItems != null && homeItems.size() > 0 && BlendMeApplication.creationFiles != null && BlendMeApplication.creationFiles.size() == 0) {
                if (homeItems.get(0).getImage().equals("creation")) {
                    homeItems.remove(0);
                }
                if (displayedItems != null && displayedItems.size() > 0 && displayedItems.get(0).getImage().equals("creation")) {
                    displayedItems.remove(0);
                    // The header was counted by loadFeedPage like any feed entry, so the count is
                    // lowered to keep the next page index lined up with homeItems.
                    displayedCount--;
                    creationPosition=0;
                    notifyFeedChanged();
                }
            }
        }
    }
    /**
     * Shrinks revealTop in a circle centred on the purchase icon, from the computed radius down to
     * 0 over 300 ms. The frame is set INVISIBLE only when the animation ends. Example: icon bounds
     * left 900, right 1000, top 20, bottom 120 with size 100 give cx 950, cy 70, and radius
     * hypot(950, 70), about 952.6.
     */
    public final void hideRevealView() {
        int cx = (purchaseIcon.getLeft() + purchaseIcon.getRight()) / 2;
        int cy = (purchaseIcon.getTop() + purchaseIcon.getBottom()) / 2;
        float radius = (float) Math.hypot(Math.max(cx, purchaseIcon.getWidth() - cx), Math.max(cy, purchaseIcon.getHeight() - cy));

        Animator anim = ViewAnimationUtils.createCircularReveal(revealTop, cx, cy, radius, 0);
        anim.setInterpolator(new FastOutSlowInInterpolator());
        anim.setDuration(300);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                revealFrame.setVisibility(View.INVISIBLE);
            }
        });

        anim.start();
    }

    /**
     * Uses the cached feed unless AppUtils.isDayPassed reports the stored date as stale or no
     * cached list exists; in either of those cases it refetches. A cached list with no entries
     * shows nothing.
     */
    public final void loadHomeFeed() {
        if (AppUtils.isDayPassed(getApplicationContext(), "HOMEPAGEDATE")) {
            fetchHomeFeed();
        } else if (PreferenceHelper.getList(getApplicationContext(), "HOMEPAGEDATA") == null) {
            fetchHomeFeed();
        } else {
            // A new list is built each time, so the creation header that showFeed inserts lands in
            // this list only.
            homeItems = new ArrayList<>();
            homeItems.addAll((ArrayList<HomeScreenModel>) PreferenceHelper.getList(getApplicationContext(), "HOMEPAGEDATA"));
            if (homeItems.size() >= 1) {
                showFeed();
            }
        }
    }

    /**
     * Timer tick for banner auto-scroll. Timer runs tasks on its own background thread, so the
     * work is passed to the main thread through runOnUiThread.
     */
    public class AutoScrollHost extends TimerTask {
        public final BlendStartActivity activity = BlendStartActivity.this;

        @Override
        public void run() {
            runOnUiThread(new BannerAutoScrollTask(this));
        }
    }

    public final void fetchHomeFeed() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // Clear existing adapter state when refreshing
            if (feedAdapter != null) {
                // Both the activity's list and the adapter's list are cleared, since showFeed may
                // have swapped displayedItems for a new list after the adapter was built.
                displayedItems.clear();
                feedAdapter.items.clear();
                feedAdapter.notifyDataSetChanged();
            }

            loadingProgress.setVisibility(View.VISIBLE);
            // A single-value listener reads the node once and then detaches. Children arrive in
            // key order and are reversed below, so the highest key comes first.
            BlendMeApplication.firebaseDatabase.child("BlendHomeScreen").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    homeItems = new ArrayList<>();
                    connectionLayout.setVisibility(View.GONE);
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        HomeScreenModel model = snapshot.getValue(HomeScreenModel.class);
                        homeItems.add(model);
                    }
                    if (homeItems.size() >= 1) {
                        isLoadingMore = false;
                        Collections.reverse(homeItems);
                        // The list and today's date are cached together; loadHomeFeed compares the
                        // date on later launches to decide whether to refetch.
                        PreferenceHelper.putList(getApplicationContext(), "HOMEPAGEDATA", homeItems);
                        PreferenceHelper.putString(getApplicationContext(), "HOMEPAGEDATE", AppUtils.todayDate());
                        showFeed();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // The retry button in connectionLayout hides the panel again and calls
                    // loadHomeFeed.
                    loadingProgress.setVisibility(View.INVISIBLE);
                    connectionLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            loadingProgress.setVisibility(View.INVISIBLE);
            connectionLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Starts the feed from page 0. It puts the creations header in front when saved files are
     * already known, and it needs homeItems to be set first.
     */
    public final void showFeed() {
        if (BlendMeApplication.creationFiles != null && BlendMeApplication.creationFiles.size() != 0) {
            HomeScreenModel item = new HomeScreenModel();
            item.setImage("creation");
            homeItems.add(0, item);
        }
        // A fresh list is used, so loadFeedPage(0) builds the new adapter over it instead of over
        // the old adapter's list.
        displayedItems = new ArrayList<>();
        loadingProgress.setVisibility(View.GONE);

        hasMorePages = true;
        loadFeedPage(0);
    }
    /**
     * Lets EasyImage handle its own request codes first, then handles code 23 from the Matisse
     * fallback in openGallery and code 5. Every successful pick is sent to openCropScreen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage picker = AppUtils.getMediaChooser(this);
        picker.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Throwable throwable, MediaSource source) {
                throwable.printStackTrace();
                Toast.makeText(BlendStartActivity.this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                if (mediaFiles.length > 0) {
                    openCropScreen(Uri.fromFile(mediaFiles[0].getFile()));
                } else {
                    Toast.makeText(BlendStartActivity.this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });

        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Checks the path-list extra, then reads the first Uri from the separate Uri-list
            // extra.
            if (data.getStringArrayListExtra("extra_result_selection_path") != null && data.getStringArrayListExtra("extra_result_selection_path").size() > 0) {

                Uri imageUri = (Uri) data.getParcelableArrayListExtra("extra_result_selection").get(0);
                openCropScreen(imageUri);
            } else {
                Toast.makeText(BlendStartActivity.this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 5) {
            // Registering the listener on success lets install-state changes reach this activity;
            // onDestroy removes it.
            if (resultCode == RESULT_OK) {
                appUpdateManager.registerListener(updateListener);
            } else {
                Toast.makeText(BlendStartActivity.this, R.string.update_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back presses run in order: close the preview overlay if it is showing, then on the first
     * press show the rate dialog (or a press-again toast once "isRate" has a value), then finish
     * on the next press.
     */
    @Override
    public void onBackPressed() {
        if (revealFrame.getVisibility() == View.VISIBLE) {
            hideRevealView();
        } else {
            if (isFirstBackPress) {
                // An empty "isRate" value in this activity's private preferences means no choice
                // has been stored yet; the rate listeners receive the editor.
                String isRate = getPreferences(Context.MODE_PRIVATE).getString("isRate", "");
                if (isRate.equals("")) {
                    final SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
                    AlertDialog builder = new AlertDialog.Builder(this).create();
                    builder.setTitle(getResources().getString(R.string.rate_this_app));
                    String rate = getResources().getString(R.string.rate_message_dialog);
                    builder.setMessage(rate);
                    builder.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.rate_dialog_text), new RateClickListener(this, editor));
                    builder.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.rate_dialog_no_thanks), new RateNoClickListener(this, editor));
                    builder.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.rate_dialog_remind_later), new FinishOnDismissListener(this));
                    builder.show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_exit), Toast.LENGTH_SHORT).show();
                }
                // The flag is cleared whichever prompt was shown, so the next back press exits.
                isFirstBackPress = false;
            } else {
                finish();
            }
        }
    }
    /**
     * Dispatches every click listener set in onCreate by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            case R.id.iv_ads:
                startActivity(new Intent(getApplicationContext(), AdsListActivity.class));
                break;
            case R.id.ivvideoplay:
                startActivity(new Intent(getApplicationContext(), HelpListActivity.class));
                break;
            case R.id.ivbuyitem:
                Intent myIntent = new Intent(this, AppPurchaseActivity.class);
                // Goes through the launcher so the result reaches ActivityResultHandler.
                purchaseLauncher.launch(myIntent);
                break;
            case R.id.buttonretry:
                connectionLayout.setVisibility(View.GONE);
                loadHomeFeed();
                break;
            case R.id.imgclosedimage:
                hideRevealView();
                break;
            case R.id.txtdownloadapply:
                // The label changes to "Download..." before the tag is checked, so it also changes
                // in the apply branch.
                downloadApplyText.setText(getString(R.string.download) + "...");
                // The button is made unclickable while the download runs, which blocks duplicate
                // requests until GlideDrawableLoadListener handles the result.
                if (downloadApplyText.getTag().equals("download")) {
                    downloadApplyText.setClickable(false);
                    downloadProgress.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(downloadUrl).listener(new GlideDrawableLoadListener(this)).submit();
                } else {
                    hideRevealView();
                    // The apply branch stores downloadUrl in AppUtils.pendingValue with busy set
                    // to true before opening the gallery. The plain gallery and camera buttons set
                    // busy to false.
                    AppUtils.busy = true;
                    AppUtils.pendingValue = downloadUrl;
                    openGallery();
                }
                break;
            case R.id.rl_blend_gallery:
                AppUtils.busy = false;
                openGallery();
                break;
            case R.id.rl_camera:
                AppUtils.busy = false;
                openCamera();
                break;
        }
    }

    /**
     * Binds views and click handlers, sets up the feed list, starts the feed load, builds the
     * banners and their dots, and starts ads, the purchase launcher and the update check. The feed
     * views must be bound before loadHomeFeed runs, because showFeed and fetchHomeFeed use them
     * right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        LinearLayout selectFromGallery = findViewById(R.id.rl_blend_gallery);
        bannerPager = findViewById(R.id.view_pager);
        bottomLayout = findViewById(R.id.ll_bottom);
        Button retryButton = findViewById(R.id.buttonretry);
        LinearLayout captureNewPhoto = findViewById(R.id.rl_camera);
        pagerDots = findViewById(R.id.pager_dots);
        ImageView howToUse = findViewById(R.id.ivvideoplay);
        purchaseIcon = findViewById(R.id.ivbuyitem);

        // The purchase icon's background is an AnimationDrawable, which has to be started
        // explicitly to animate.
        purchaseIcon.setBackgroundResource(R.drawable.purchaseanimation);
        AnimationDrawable buyItemDrawable = (AnimationDrawable) purchaseIcon.getBackground();
        buyItemDrawable.start();
        connectionLayout = findViewById(R.id.llconnection);
        loadingProgress = findViewById(R.id.progressbar);
        downloadApplyText = findViewById(R.id.txtdownloadapply);
        fullImageView = findViewById(R.id.ivImageFullImage);
        revealFrame = findViewById(R.id.revealframeview);
        downloadProgress = findViewById(R.id.progressbarDownloading);
        revealTop = findViewById(R.id.revealtop);
        ImageView closeButton = findViewById(R.id.imgclosedimage);

        captureNewPhoto.setOnClickListener(this);
        selectFromGallery.setOnClickListener(this);
        findViewById(R.id.iv_ads).setOnClickListener(this);
        downloadApplyText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        howToUse.setOnClickListener(this);
        purchaseIcon.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        findViewById(R.id.img_setting).setOnClickListener(this);

        feedRecyclerView = findViewById(R.id.rv_home_feed);
        feedLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        feedLayoutManager.isAutoMeasureEnabled();
        feedRecyclerView.setLayoutManager(feedLayoutManager);
        feedRecyclerView.setHasFixedSize(false);
        feedRecyclerView.addOnScrollListener(scrollListener);

        loadHomeFeed();
        // Two banner fragments are built; each one receives its remote-config image under the
        // argument key "banner2".
        bannerFragments = new ArrayList<>();
        bannerFragments.clear();
        Fragment firstBanner = new BannerSliderFragment();
        Bundle firstArgs = new Bundle();
        firstArgs.putString("banner2", BlendMeApplication.remoteConfig.getString("banner1"));
        firstBanner.setArguments(firstArgs);
        bannerFragments.add(firstBanner);
        Fragment secondBanner = new BannerSliderFragment();
        Bundle secondArgs = new Bundle();
        secondArgs.putString("banner2", BlendMeApplication.remoteConfig.getString("banner2"));
        secondBanner.setArguments(secondArgs);
        bannerFragments.add(secondBanner);

        bannerAdapter = new AdapterHolder(getSupportFragmentManager(), bannerFragments);
        bannerPager.setAdapter(bannerAdapter);

        // Dots are added after the adapter is set, and the first is highlighted to match page 0.
        addPageDots();
        if (pageDots.size() > 0) {
            pageDots.get(0).setImageResource(R.drawable.selected_drwable);
        }
        // Every dot is reset and then the one for the selected page is highlighted. This relies on
        // there being one dot per banner page.
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (ImageView dot : pageDots) {
                    dot.setImageResource(R.drawable.unselected_drwable);
                }

                if (pageDots.size() > 0) {
                    pageDots.get(position).setImageResource(R.drawable.selected_drwable);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Shown only while the "IsBubbleOnce" preference is false; showOnce also limits it to a
        // single display under its own key.
        if (!(PreferenceHelper.getBoolean(getApplicationContext(), "IsBubbleOnce"))) {
            new BubbleShowCaseBuilder(this)
                    .title(getResources().getString(R.string.howtouse))
                    .description(getResources().getString(R.string.howtouseshowmessage))
                    .targetView(howToUse)
                    .backgroundColorResourceId(R.color.full_black)
                    .showOnce("casep1")
                    .show();
        }
        // Ads are preloaded only when they have not been removed; the feed makes the same check
        // before inserting ad placeholders.
        if (!BlendMeApplication.isAdsRemoved) {
            InterstitialAdManager.getInstance().load(this);
            NativeAdLoader.getInstance().requestNativeAd(new NativeAdCallback(BlendStartActivity.this));
        }
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        // Asks Play for update info; AppUpdateSuccessListener receives the result.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this));
    }

    /**
     * Stops the banner timer and removes the install-state listener before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
        super.onDestroy();
    }

    /**
     * The timer is cancelled and nulled here so onResume starts a new one, since onResume checks
     * for a null timer.
     */
    @Override
    public void onPause() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, openCamera runs again and this time passes its permission check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            boolean v = BlendMeApplication.isStoragePermissionGranted;
            openCamera();
        } else {
            boolean v = BlendMeApplication.isStoragePermissionGranted;
        }
    }

    /**
     * Restarts banner scrolling and rescans the creations folder on every resume, so new saves
     * show up when the user comes back to this screen.
     */
    @Override
    public void onResume() {
        if (autoScrollTimer == null) {
            startAutoScroll(false);
        }
        if (BlendMeApplication.isStoragePermissionGranted) {
            // The scan runs only when the storage permission flag is set and the folder exists;
            // otherwise the creation list keeps its current value.
            creationsDir = new File(Environment.getExternalStorageDirectory() + File.separator + "BlendMePhoto");
            if (creationsDir.exists()) {
                new LoadCreationsTask(this).execute();
            }
        }
        super.onResume();
    }
    /**
     * Schedules a banner tick every 3000 ms, but only when the timer is null or a restart is asked
     * for, and only when there are at least three banners. With the two banners onCreate adds, the
     * size check fails and no timer is scheduled.
     */
    public void startAutoScroll(boolean restart) {
        this.bannerCount = this.bannerFragments.size();

        boolean shouldStart = this.autoScrollTimer == null || restart;

        if (shouldStart && this.bannerFragments.size() >= 3) {
            this.autoScrollTimer = new Timer();
            this.autoScrollTimer.scheduleAtFixedRate(new AutoScrollHost(), INITIAL_PAGE, 3000);
        }
    }
    /**
     * Shows an indefinite snackbar over the bottom layout; its action runs
     * CompleteUpdateClickListener.
     */
    public final void showUpdateSnackbar() {
        Snackbar mSnackbar = Snackbar.make(bottomLayout, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        mSnackbar.setAction("RESTART", new CompleteUpdateClickListener(this));
        mSnackbar.setActionTextColor(getResources().getColor(R.color.yellow));
        mSnackbar.show();
    }

    /**
     * Posts the refresh so it runs after the current layout or scroll pass. loadFeedPage can be
     * reached from onScrolled, where RecyclerView does not allow data-set changes. It does nothing
     * until an adapter exists.
     */
    public final void notifyFeedChanged() {
        feedRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (feedAdapter != null) {
                    feedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void addPageDots() {
        // Starts from the dots already present, so repeat calls add dots only for banners that are
        // new.
        int i = pageDots.size();
        while (i < bannerFragments.size()) {
            ImageView dot = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(3, 0, 3, 0);
            dot.setLayoutParams(layoutParams);
            dot.setImageResource(R.drawable.unselected_drwable);
            pagerDots.addView(dot);
            // Keeps the dot strip drawn above the pager.
            pagerDots.bringToFront();
            pageDots.add(dot);
            i = i + 1;
        }
    }
    /**
     * Sends the image to the crop screen as a string extra under "imageUriCrop".
     */
    public final void openCropScreen(Uri imageUri) {
        Intent i = new Intent(getApplicationContext(), CutCropActivity.class);
        i.putExtra("imageUriCrop", imageUri.toString());
        startActivity(i);
    }

    /**
     * Uses EasyImage's gallery when the device can handle it. If the device can't, or openGallery
     * returns false, it falls back to Matisse with request code 23, which onActivityResult
     * handles.
     */
    public final void openGallery() {
        if (AppUtils.getMediaChooser(this).canDeviceHandleGallery()) {
            BlendMeApplication.isPickerOpen = false;
            if (!AppUtils.getMediaChooser(this).openGallery(this)) {
                AppUtils.openMatisse(this, 1, 23);
            }
        } else {
            AppUtils.openMatisse(this, 1, 23);
        }
    }
}
