/*
 * Lets the user pick a photo from the device and sends it on according to the "typeClick" intent
 * extra. onCreate, onResume and onRequestPermissionsResult each check storage access, switch
 * between the permission prompt and the photo grid, and start a background load through loadPhotos
 * when access is granted. showAlbums fills the three-column grid, and handleSelection routes the
 * first picked path to a cropper, editor or cut-out screen, or back to a caller. A native ad is
 * requested on each resume unless ads are removed or the remote flag is off.
 */
package com.solrevel.blendphoto.customgallery;

import com.solrevel.blendphoto.PreferenceHelper;
import gallerylisteners.GalleryCallback;
import gallerylisteners.GalleryClickListener;
import gallerylisteners.PermissionDialogListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galleryadapters.FolderAdapter;
import galleryadapters.PhotoAdapter;

import adcallbacks.NativeAdCallback;
import selectioncallbacks.SelectionAdCallback;
import sorting.PhotoComparator;

import loaders.GalleryPhotoLoader;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrevel.blendphoto.AnalyticsHelper;
import com.solrevel.blendphoto.BaseActivity;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.CutCropActivity;
import com.solrevel.blendphoto.R;
import com.solrevel.blendphoto.activity.DismissListener;
import app.blend.ui.InterstitialAdManager;
import app.blend.ui.NativeAdLoader;
import com.solrevel.blendphoto.cutcut.CutOutActivity;
import com.solrevel.blendphoto.editor.activities.BlendEditorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyGalleryActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Selection mode read from the "typeClick" extra, 0 when absent; it picks both the analytics
     * event in onCreate and the destination in handleSelection, where -1 returns a result to the
     * caller.
     */
    public int clickType;
    /**
     * Posted with a one-second delay in onCreate and kept in a field so onDestroy can remove it if
     * it has not yet run.
     */
    public gallerylisteners.ShimmerTimeoutRunnable pendingTask;
    public Handler handler;
    /**
     * Fixed at 1, so the folder strip is always hidden in onCreate and every PhotoAdapter receives
     * this mode.
     */
    public final int viewMode = 1;
    public utils.BackCallback backCallback;
    public TextView nextButton;
    /**
     * The folder adapter's photos and each photo adapter's selectedPhotos point to this same list
     * instance, so a change made through either is seen by both.
     */
    public final ArrayList photoList = new ArrayList<>();
    public RecyclerView photoGrid;
    public RelativeLayout photoLayout;
    public final ArrayList items = new ArrayList<>();
    public Map folderMap = new LinkedHashMap<>();
    public FolderAdapter folderAdapter;
    public PhotoAdapter photoAdapter;
    public LinearLayout permissionLayout;
    public String currentPath = "";
    public TextView titleText;
    public ShimmerFrameLayout loadingShimmer;
    public LinearLayout nativeAdContainer;
    public AdLoader adLoader;





    /**
     * Each call builds its own single-thread executor; calling shutdown right after execute still
     * lets the queued loader run but accepts no further tasks, and the thread ends once the loader
     * returns.
     */
    public final void loadPhotos(boolean permissionGranted) {
        GalleryCallback callback = new GalleryCallback(this);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper whatever thread calls loadPhotos.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new GalleryPhotoLoader(this,permissionGranted, handler, callback));
        executor.shutdown();
    }

    @Override
    public final void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);

        titleText = findViewById(R.id.title_text);
        this.loadingShimmer = findViewById(R.id.shimmerViewContainer);
        this.photoGrid = findViewById(R.id.photo_grid);
        this.permissionLayout = findViewById(R.id.permission_layout);
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        CardView grantAccessButton = findViewById(R.id.grant_access_button);
        this.photoLayout = findViewById(R.id.photo_layout);
        TextView cancelButton = findViewById(R.id.cancel_button);
        nextButton = findViewById(R.id.next_button);
        // Next starts disabled and at half opacity.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.5f);
        this.clickType = this.getIntent().getIntExtra("typeClick", DEFAULT_FLAG);

        this.photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView folderGrid = findViewById(R.id.folder_list);
        RelativeLayout folderLayout = findViewById(R.id.folderlayout);
        // DEFAULT_FLAG is 0, which LinearLayoutManager treats as horizontal orientation.
        folderGrid.setLayoutManager(new LinearLayoutManager(this, DEFAULT_FLAG, false));
        boolean check = false ;
        // Runtime permission applies from API 23; API 33 and later check READ_MEDIA_IMAGES instead
        // of READ_EXTERNAL_STORAGE, and older releases count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String mediaType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaType = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                mediaType = Manifest.permission.READ_EXTERNAL_STORAGE;

            }
            check = checkSelfPermission(mediaType) == PackageManager.PERMISSION_GRANTED;




        } else {
            check = true;
        }

        // Showing the photo layout here hides permissionLayout, so the onResume that follows finds
        // it gone and does not load a second time.
        if (check) {
            AnalyticsHelper.logEvent("popup_photo_access_accept","Permission photo");
            showPhotoLayout();
            this.loadPhotos(check);
        } else {
            AnalyticsHelper.logEvent("popup_photo_access_deny","Permission photo");
            showPermissionPrompt();
        }

        // The folder adapter is set up whether or not access was granted and is attached to
        // folderGrid below.
        this.folderAdapter = new FolderAdapter();
        folderAdapter.photos = this.photoList;
        folderAdapter.activity = this;
        folderAdapter.callback = new GalleryCallback(this);



        if (viewMode == 1) {
            folderLayout.setVisibility(View.GONE);
        } else {
            folderLayout.setVisibility(View.VISIBLE);
        }
        folderGrid.setAdapter(this.folderAdapter);


        // Each view gets its own GalleryClickListener, told apart only by the integers 0 to 4.
        grantAccessButton.setOnClickListener(new GalleryClickListener(this,0));
        photoLayout.setOnClickListener(new GalleryClickListener(this,1));
        findViewById(2131361946).setOnClickListener(new GalleryClickListener(this,2));
        this.nextButton.setOnClickListener(new GalleryClickListener(this,3));
        cancelButton.setOnClickListener(new GalleryClickListener(this,4));
    // Registered with the activity as lifecycle owner, so the dispatcher drops the callback when
    // the activity is destroyed.
    backCallback = new utils.BackCallback(this,13);
        getOnBackPressedDispatcher().addCallback(this,backCallback);


        // Types 3 and 5 log the same templates event; any other type, including -1, logs nothing.
        if (this.clickType == 0) {
            AnalyticsHelper.logEvent("blend_select_photo_view",AnalyticsHelper.blendScreen);
        } else if (this.clickType == 1) {
           AnalyticsHelper.logEvent("edit_select_photo_view",AnalyticsHelper.editScreen);
        } else if (this.clickType == 2) {
            AnalyticsHelper.logEvent("effect_select_photo_view",AnalyticsHelper.effectScreen);
        } else if (this.clickType == 3) {
            AnalyticsHelper.logEvent("templates_select_photo_view",AnalyticsHelper.templatesScreen);
        } else if (this.clickType == 4) {
            AnalyticsHelper.logEvent("double_select_photo_view",AnalyticsHelper.doubleScreen);
        } else if (this.clickType == 5) {
            AnalyticsHelper.logEvent("templates_select_photo_view",AnalyticsHelper.templatesScreen);
        }
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate.
        this.handler = new Handler();
        this.pendingTask = new gallerylisteners.ShimmerTimeoutRunnable(this,9);
        // After 1000 ms the shimmer timeout task runs, unless onDestroy has removed it first.
        this.handler.postDelayed(this.pendingTask,1000);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.handler != null && this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 with at least one result is handled here; an empty result array, as
        // from an interrupted request, skips to the recheck below.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[DEFAULT_FLAG] == PackageManager.PERMISSION_GRANTED) {
                // Process-wide flag on the application class, updated from the user's answer.
                BlendMeApplication.isStoragePermissionGranted = true;
                AnalyticsHelper.logEvent("popup_photo_access_accept","Permission photo");
                this.showPhotoLayout();

            } else {
                BlendMeApplication.isStoragePermissionGranted = false;
                AnalyticsHelper.logEvent("popup_photo_access_deny","Permission photo");
                this.showPermissionPrompt();

                // On denial a dialog offers cancel and a go-to-settings button, both handled by
                // PermissionDialogListener and told apart by 1 and 0.
                new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setTitle(R.string.permission_needed).setMessage(R.string.permission_explain).setNegativeButton(android.R.string.cancel, new PermissionDialogListener(this, 1)).setPositiveButton(R.string.permission_goto_settings, new PermissionDialogListener(this, DEFAULT_FLAG)).setOnDismissListener(new DismissListener(1)).show();

            }
        }
        // This recheck runs for every request code, and it is where granted access calls
        // loadPhotos; the branch above only switches layouts.
        boolean check = false ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mediaType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaType = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                mediaType = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            check = checkSelfPermission(mediaType) == PackageManager.PERMISSION_GRANTED;
        } else {
            this.loadPhotos(false);
        }
        if (check) {
            AnalyticsHelper.logEvent("popup_photo_access_accept","Permission photo");
            this.showPhotoLayout();
            this.loadPhotos(check);
        } else {
            AnalyticsHelper.logEvent("popup_photo_access_deny","Permission photo");
            this.showPermissionPrompt();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The ad request repeats on every resume, including the first one after onCreate.
        showNativeAd();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean check;
            String mediaType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaType = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                mediaType = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            check = checkSelfPermission(mediaType) == PackageManager.PERMISSION_GRANTED;

            if (check) {
                // Layouts switch and photos reload only while the prompt is still visible, for
                // example when access was granted in system settings and the user came back; if
                // the grid is already showing, nothing reloads.
                if (permissionLayout.getVisibility() == View.VISIBLE) {
                    this.showPhotoLayout();
                    this.loadPhotos(true);
                    
                }
            } else {
                this.showPermissionPrompt();
                // The loader is started even without access, with permissionGranted set to false.
                this.loadPhotos(false);
            }
        } else {
            // Before API 23 every resume shows the grid and reloads the photos.
            this.showPhotoLayout();
            this.loadPhotos(true);
        }
    }

    public final void showNativeAd() {
        // The ad is requested only when ads are not removed and the remote-config flag
        // BM_native_select_photo is true; otherwise the container and its loading shimmer are both
        // hidden.
        if (!BlendMeApplication.isAdsRemoved) {
            if (BlendMeApplication.remoteConfig.getBoolean("BM_native_select_photo")) {
                NativeAdLoader.getInstance().requestNativeAd(new NativeAdCallback(this, 27));
            } else {
                nativeAdContainer.setVisibility(View.GONE);
                loadingShimmer.setVisibility(View.GONE);

            }
        } else {
            nativeAdContainer.setVisibility(View.GONE);
            loadingShimmer.setVisibility(View.GONE);

        }


    }

    /**
     * Does nothing when the activity is null. Headline and call-to-action text are always set,
     * while a missing icon or body becomes INVISIBLE rather than GONE, so its space in the layout
     * stays reserved.
     */
    public static void populateNativeAd(NativeAd nativeAd, LinearLayout nativeAdContent, MyGalleryActivity myGalleryActivity) {
        if (myGalleryActivity != null) {
            LayoutInflater inflater = myGalleryActivity.getLayoutInflater();
            // Inflated without a parent, so it is attached to the screen only when added to
            // nativeAdContent at the end.
            View adLayout = inflater.inflate(R.layout.ad_unified_blend_photo, null);
            NativeAdView adView = adLayout.findViewById(2131361892);
            adView.setBodyView(adView.findViewById(R.id.an_ad_body));
            adView.setHeadlineView(adView.findViewById(R.id.an_ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.an_ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.an_ad_app_icon));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);

            NativeAd.Image icon = nativeAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }

            // Called after every asset view is registered and filled, so the ad is bound to the
            // finished view.
            adView.setNativeAd(nativeAd);

            // Replace existing content in the container with the inflated ad layout
            nativeAdContent.removeAllViews();
            nativeAdContent.addView(adLayout);
        }
    }

    /**
     * Reads only the first element and casts it to String, so the list must be non-empty and start
     * with a String path, or get or the cast throws. Types 0 to 4 and -1 start the next screen or
     * set a result and then finish; type 5 shows an interstitial and passes the list to
     * SelectionAdCallback without finishing here; any other value does nothing.
     */
    public final void handleSelection(ArrayList list) {
        if (this.clickType == 0) {
            Intent intent = new Intent(this, CutCropActivity.class);

            intent.putExtra("imageUriCrop", (String) list.get(DEFAULT_FLAG));
            startActivity(intent);
            this.finish();
        } else if (this.clickType == 1) {
            // Modes 1 and 2 both clear is_video_show_water before opening BlendEditorActivity and
            // differ only in selectionType and the isFrom label.
            PreferenceHelper.putBoolean(this, "is_video_show_water", false);
            Intent intent = new Intent(this, BlendEditorActivity.class);

            intent.putExtra("KEY_SELECTED_PHOTOS", (String) list.get(DEFAULT_FLAG));
            intent.putExtra("selectionType", this.clickType);
            intent.putExtra("isFrom", "Edit");
            startActivity(intent);
            this.finish();
        } else if (this.clickType == 2) {
            PreferenceHelper.putBoolean(this, "is_video_show_water", false);
            Intent intent = new Intent(this, BlendEditorActivity.class);

            intent.putExtra("KEY_SELECTED_PHOTOS", (String) list.get(DEFAULT_FLAG));
            intent.putExtra("selectionType", this.clickType);
            intent.putExtra("isFrom", "Effect");
            startActivity(intent);
            this.finish();
        } else if (this.clickType == 3) {
            // Modes 3 and 4 both open CutOutActivity, passing the mode as type.
            Intent intent = new Intent(this, CutOutActivity.class);

            intent.putExtra("imageUri", (String) list.get(DEFAULT_FLAG));
            intent.putExtra("type", this.clickType);
            startActivity(intent);
            this.finish();
        } else if (this.clickType == 4) {
            Intent intent = new Intent(this, CutOutActivity.class);

            intent.putExtra("imageUri", (String) list.get(DEFAULT_FLAG));
            intent.putExtra("type", this.clickType);
            startActivity(intent);
            this.finish();
        } else if (this.clickType == 5) {
            InterstitialAdManager.getInstance().show(this, new SelectionAdCallback(4, this, list), true);
        } else if (this.clickType == -1) {
            // Opened for a result: hand the picked image back to the caller
            Intent intent = new Intent();

            intent.putExtra("imageUri", (String) list.get(DEFAULT_FLAG));
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * The two layouts are kept exclusive: this method and showPermissionPrompt each make one
     * VISIBLE and the other GONE.
     */
    public final void showPhotoLayout() {
        this.permissionLayout.setVisibility(View.GONE);
        this.photoLayout.setVisibility(View.VISIBLE);

    }

    public final void showPermissionPrompt() {
        this.permissionLayout.setVisibility(View.VISIBLE);
        this.photoLayout.setVisibility(View.GONE);

    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too; a null list skips
     * sorting and goes to the adapter as is. Each call replaces the grid's adapter with a new
     * PhotoAdapter whose selectedPhotos is the shared photoList.
     */
    public final void showAlbums(String itemName, List imageList) {

        if (imageList != null) {
            Collections.sort(imageList,new PhotoComparator(8));
        }

        this.photoAdapter = new PhotoAdapter();
        this.photoAdapter.images = imageList;
        this.photoAdapter.activity = this;
        this.photoAdapter.selectedPhotos = this.photoList;
        this.photoAdapter.viewMode = viewMode;
        this.photoAdapter.folderName = itemName;
        this.photoAdapter.callback = new GalleryCallback(this);
        photoGrid.setAdapter(photoAdapter);

    }
}
