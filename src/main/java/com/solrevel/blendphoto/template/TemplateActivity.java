/*
 * Shows template categories as tabs over a ViewPager2, lets the user pick a template, fetches its
 * zip when its folder is missing, reads its config.json and captures the edited frame for saving.
 * onCreate binds every view by hand and throws if one is missing. Unless the screen is opened in
 * direct mode, it then reads intent extras and calls loadConfig. Category data comes in through
 * onTemplatesLoaded, which fills categories and calls setupTabs. selectTemplate and openTemplate
 * choose between downloadZip and loadConfig, and config load failures end in onLoadFailed. Ad and
 * watermark visibility depend on isPremium, the removed-ads flag, a stored preference and a remote
 * config flag.
 */
package com.solrevel.blendphoto.template;

import com.solrevel.blendphoto.PreferenceHelper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.photoeditor.blendmephotoeditor.databinding.ActivityTemplateBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solrevel.blendphoto.BaseActivity;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.TemplateCategoryModel;
import com.solrevel.blendphoto.model.TemplateModel;
import com.solrevel.blendphoto.template.models.Data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;


import adsdialog.CustomVideoAdsBinding;

import callback.BitmapCallback;

import utils.AppUtils;
import utils.BackCallback;
import common.BitmapSaveTask;

import layouts.ErrorViewBinding;
import callbacks.ActivityResultCallback;
import loaders.ConfigLoadRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paging.PageSelectListener;

import results.ActivityResultDispatcher;
import results.OtherResultDispatcher;

import templates.DelayedRunnable;
import templates.LoadFailedRunnable;
import templates.ImageEditListener;
import templates.PageChangeCallback;
import templates.TabMediatorConfigurator;
import templates.TabSelectedListener;
import templates.TemplateEditorView;
import templates.TemplateFragment;
import templates.TemplatePagerAdapter;
import templates.VideoAdClickListener;

import files.FilePathUtils;

import binding.AdsLayoutBinding;
import binding.ExitDialogBinding;

import downloads.DownloadCallback;
import download.DownloadRequest;

public class TemplateActivity extends BaseActivity implements View.OnClickListener, ImageEditListener, BitmapCallback, PageSelectListener {
    /**
     * Built by hand in onCreate from views looked up one by one; it stays null if onCreate throws.
     */
    public ActivityTemplateBinding binding;

    public BottomSheetBehavior adSheetBehavior; // Behavior for ad bottom sheet

    public BottomSheetBehavior templateSheetBehavior; // Behavior for exit dialog bottom sheet
    /**
     * cropHeight is the screen height minus two dimension resources; fullWidth is copied from
     * screenWidth.
     */
    public int cropHeight, fullWidth, screenWidth; // Dimensions for cropping and display

    public ActivityResultLauncher activityResultLauncher; // Launcher for activity results

    public String selectionId; // ID for selected item
    /**
     * Set from the intent in onCreate and overwritten by each selectTemplate call;
     * updateWatermarkAds reads it to decide whether ads and the watermark appear.
     */
    public boolean isPremium = false; // Flag to check if the template is premium
    public TemplateModel selectedModel; // The currently selected template model
    public boolean isDownloading = false;
    /**
     * Final list that onTemplatesLoaded appends to, setupTabs may reorder, and the pager adapter
     * is built from.
     */
    public final ArrayList<TemplateCategoryModel> categories = new ArrayList<>();


    /**
     * Static, so it is shared by every instance of this screen; onCreate resets it to 0, and
     * onPageSelected reads it as the previous tab before overwriting it.
     */
    public static int currentTabIndex = 0; // Current index of tab
    /**
     * Template folder that holds config.json; it comes from the intent or from openTemplate and is
     * read by loadConfig and onLoadFailed.
     */
    public String filePath;
    public String selectedCategory;
    /**
     * Category id from the intent; setupTabs uses it to move the matching category tab.
     * selectedCategory, by contrast, is recorded by selectTemplate.
     */
    public String category;

    /**
     * Registered with the back dispatcher in onCreate and also called directly when the close icon
     * is tapped.
     */
    public BackCallback closeHandler; // Callback for handling close events
    /**
     * Assigned outside this class's shown methods, so every use here checks it for null first.
     */
    public TemplateEditorView templateView;

    public TemplatePagerAdapter pagerAdapter; // Adapter for ViewPager
    public int maxWidth, maxHeight;
    /**
     * When true, onResume reapplies ad and watermark visibility before the activity resumes.
     */
    public boolean needsRefresh = false; // Flag to indicate if updates are needed
    /**
     * Direct mode skips the intent extras, loadConfig, the category swap in setupTabs and the
     * delayed runnable posted there.
     */
    public boolean isFromDirect = false;
    public boolean showTabs = true;


    /**
     * Read from the application bitmap cache under the key "cutcrop" when the screen is created.
     */
    public Bitmap cutCropBitmap;
    // This method is called when the activity is first created
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflate the layout and look up every required view
        View rootView = getLayoutInflater()
                .inflate(com.photoeditor.blendmephotoeditor.R.layout.activity_template, null, false);
        // missingId always holds the id of the view currently being looked up. The lookups are
        // nested so each runs only if the previous one succeeded, and the exception at the end
        // names the first view that was not found.
        int missingId = com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment;
        FrameLayout helpFragmentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment);
        if (helpFragmentLayout != null) {
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_activity_exit_dialog;
            View exitDialogView = ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.ic_activity_exit_dialog);
            if (exitDialogView != null) {
                ExitDialogBinding exitDialogBinding = ExitDialogBinding.bind(exitDialogView);
                missingId = com.photoeditor.blendmephotoeditor.R.id.ic_ads_show;
                View adsView = ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.ic_ads_show);
                if (adsView != null) {
                    AdsLayoutBinding adsLayoutBinding = AdsLayoutBinding.bind(adsView);
                    missingId = com.photoeditor.blendmephotoeditor.R.id.ic_customvideoadsdialog;
                    View videoAdsView = ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.ic_customvideoadsdialog);
                    if (videoAdsView != null) {
                        CustomVideoAdsBinding videoAdsBinding = CustomVideoAdsBinding.bind(videoAdsView);
                        missingId = com.photoeditor.blendmephotoeditor.R.id.ic_error_view;
                        View errorView = ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.ic_error_view);
                        if (errorView != null) {
                            ErrorViewBinding errorViewBinding = ErrorViewBinding.bindErrorView(errorView);
                            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_topbar;
                            View topBarView = ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.ic_topbar);
                            if (topBarView != null) {
                                ErrorViewBinding topBarBinding = ErrorViewBinding.bindTopBar(topBarView);
                                missingId = com.photoeditor.blendmephotoeditor.R.id.iv_watermark;
                                ImageView watermarkView = (ImageView) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.iv_watermark);
                                if (watermarkView != null) {
                                    missingId = com.photoeditor.blendmephotoeditor.R.id.pagerTemplate;
                                    ViewPager2 templatePager = (ViewPager2) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.pagerTemplate);
                                    if (templatePager != null) {
                                        missingId = com.photoeditor.blendmephotoeditor.R.id.relSave;
                                        FrameLayout saveLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.relSave);
                                        if (saveLayout != null) {
                                            missingId = com.photoeditor.blendmephotoeditor.R.id.rl_template_main_view;
                                            RelativeLayout mainViewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.rl_template_main_view);
                                            if (mainViewLayout != null) {
                                                missingId = com.photoeditor.blendmephotoeditor.R.id.seekbarDisplay;
                                                LinearLayout seekbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.seekbarDisplay);
                                                if (seekbarLayout != null) {
                                                    missingId = com.photoeditor.blendmephotoeditor.R.id.tab_pagerTemplate;
                                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, com.photoeditor.blendmephotoeditor.R.id.tab_pagerTemplate);
                                                    if (tabLayout != null) {
                                                        // The inflated root must be a CoordinatorLayout, or
                                                        // this cast throws a ClassCastException.
                                                        CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
                                                        binding = new ActivityTemplateBinding(rootLayout, helpFragmentLayout, exitDialogBinding, adsLayoutBinding,
                                                                videoAdsBinding, errorViewBinding, topBarBinding, watermarkView, templatePager,
                                                                saveLayout, mainViewLayout, seekbarLayout, tabLayout);
                                                        // The hand-built binding is complete before the
                                                        // content view is set, so every access below can go
                                                        // through binding.
                                                        setContentView(rootLayout);

                                                        // The field is static and may still hold the last
                                                        // tab of an earlier instance, so it is reset to 0
                                                        // here.
                                                        currentTabIndex = 0; // Initialize the current tab index
                                                        AppUtils.currentSource = ""; // Initialize a utility setting
                                                        // Clears the stored video watermark flag each time
                                                        // this screen is created.
                                                        PreferenceHelper.putBoolean(getApplicationContext(), "is_video_show_water", false);
                                                        // Both sheets must be looked up and hidden before
                                                        // any click listener can expand them.
                                                        adSheetBehavior = BottomSheetBehavior.from((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).sheetLayout); // Get behavior for ad bottom sheet
                                                        adSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN); // Hide ad bottom sheet initially
                                                        templateSheetBehavior = BottomSheetBehavior.from(((ExitDialogBinding) binding.exitDialog).bottomSheet); // Get behavior for exit dialog bottom sheet
                                                        templateSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN); // Hide exit dialog bottom sheet initially

                                                        ((AdsLayoutBinding) binding.adsLayout).watchButton.setOnClickListener(this);
                                                        ((AdsLayoutBinding) binding.adsLayout).closeButton.setOnClickListener(this);
                                                        ((ImageView) ((ErrorViewBinding) binding.topBar).mainView).setOnClickListener(this);
                                                        ((ImageView) ((ErrorViewBinding) binding.topBar).actionView).setOnClickListener(this);

                                                        // Worked example for the crop area: with a screen
                                                        // height of 2000 px and the two dimensions resolving
                                                        // to 120 px and 320 px, cropHeight is 2000 - (320 +
                                                        // 120) = 1560.
                                                        final DisplayMetrics metrics = getResources().getDisplayMetrics(); // Get screen dimensions
                                                        screenWidth = metrics.widthPixels; // Get width of the screen
                                                        int screenHeight = metrics.heightPixels; // Get height of the screen

                                                        // Calculate the height for the crop area
                                                        int topHeight = Math.round(getResources().getDimension(com.photoeditor.blendmephotoeditor.R.dimen.fourfive));
                                                        int rectHeight = Math.round(getResources().getDimension(com.photoeditor.blendmephotoeditor.R.dimen.onetwozero));
                                                        cropHeight = screenHeight - (rectHeight + topHeight); // Calculate remaining height

                                                        fullWidth = screenWidth; // Set full width

                                                        // getIdentifier looks the drawable up by name at
                                                        // runtime and returns 0 when no such resource
                                                        // exists, so the white color resource serves as the
                                                        // fallback.
                                                        int resId = getResources().getIdentifier("black_pattern", "drawable", getPackageName());

                                                        if (resId != 0) {
                                                            // Resource exists, set the background
                                                            ((RelativeLayout) binding.mainView).setBackgroundResource(resId);
                                                        } else {
                                                            // Resource doesn't exist, set a fallback background
                                                            ((RelativeLayout) binding.mainView).setBackgroundResource(com.photoeditor.blendmephotoeditor.R.color.white);
                                                        }

                                                        cutCropBitmap = BlendMeApplication.bitmapCache.getBitmap("cutcrop");

                                                        // In direct mode no extras are read and no config is
                                                        // loaded here.
                                                        if(getIntent().getBooleanExtra("isFromDirect",false))
                                                        {
                                                            isFromDirect = true;
                                                        }
                                                        else
                                                        {
                                                            // A missing extra yields null; loadConfig reports a
                                                            // null filePath through LoadFailedRunnable
                                                            // variant 1.
                                                            filePath = getIntent().getStringExtra("filePath");
                                                            category = getIntent().getStringExtra("category");
                                                            selectionId = getIntent().getStringExtra("selection_id");
                                                            isPremium = getIntent().getBooleanExtra("isPremium", false);
                                                            // loadConfig reads the config file on this (main)
                                                            // thread and then parses further on a background
                                                            // thread.
                                                            loadConfig();
                                                        }

                                                        // Post a runnable on the pager
                                                        ((ViewPager2) binding.pager).post(new DelayedRunnable(this, 1));

                                                        // Initialize the activity result launcher for processing activity results
                                                        activityResultLauncher = registerForActivityResult(
                                                                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(this, 6));

                                                        // Register callback for changes in ViewPager pages
                                                        ((ViewPager2) binding.pager).registerOnPageChangeCallback(new PageChangeCallback(this));

                                                        // Handles the back button press with a custom close handler
                                                        closeHandler = new BackCallback(this, 24);
                                                        // Passing the activity as lifecycle owner means the
                                                        // callback is active only while the activity is
                                                        // started and is removed when it is destroyed.
                                                        getOnBackPressedDispatcher().addCallback(this, closeHandler);
                                                        // Returning here skips the exception below, which is
                                                        // reached only when a lookup returned null.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name, so the message shows a
        // readable view name instead of a number.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    // This method sets up the tabs for a ViewPager in an Android application.
    public final void setupTabs()
    {
        // Check if the current activity is not from a direct view
        if (!isFromDirect)
        {
            // Loop through the list of categories
            for (int i = 0; i < categories.size(); i++)
            {
                // If the current category matches the selected category ID
                if (categories.get(i).get_id().equals(category))
                {
                    // Swap the current category with the one at index 2 if there are more than 2 items
                    if (categories.size() > 2)
                    {
                        // The matching category is swapped into index 2, the third tab. With 5
                        // categories and a match at index 4, entries 2 and 4 trade places. With 2
                        // or fewer categories nothing moves, and a null category matches no id, so
                        // there is no swap.
                        Collections.swap(categories, 2, i); // Swap categories to the second position
                    }
                    break; // Exit the loop once the category is found
                }
            }
        }
        // Initialize the ViewPager adapter with the categories
        pagerAdapter = new TemplatePagerAdapter(this, categories, isFromDirect);
        ((ViewPager2) binding.pager).setAdapter(pagerAdapter);
        ((ViewPager2) binding.pager).setSaveEnabled(false); // Disable saving the ViewPager state
        ((TabLayout) binding.tabs).addOnTabSelectedListener(new TabSelectedListener(this));

        // Set up the TabLayout with the ViewPager
        new TabLayoutMediator((TabLayout) binding.tabs, (ViewPager2) binding.pager, true, true,
                new TabMediatorConfigurator(this)).attach();

        // The delayed runnable is only scheduled outside direct mode; new Handler() binds to the
        // calling thread's looper, and the runnable fires about 1000 ms later.
        if(!isFromDirect)
        {
            new Handler().postDelayed(new DelayedRunnable(this, 0), 1000L);
        }



    }

    /**
     * Unlike showError, this leaves the error view's action view visibility untouched.
     */
    public static void showErrorText(TemplateActivity templateActivity, String string) {
        ((TextView) ((ErrorViewBinding) templateActivity.binding.errorView).messageView).setText(string);

        ((ConstraintLayout) ((ErrorViewBinding) templateActivity.binding.errorView).mainView).setVisibility(View.VISIBLE);

    }

    /**
     * The error view is hidden first. A JSONException, including a missing "message" key, shows
     * the error view with the load failure.
     */
    public static void onTemplatesLoaded(TemplateActivity templateActivity, JSONObject jSONObject) {
        Type type;
        Collection loadedCategories;
        ((ConstraintLayout) ((ErrorViewBinding) templateActivity.binding.errorView).mainView).setVisibility(View.GONE);
        try {
            // The "data" string is run through AppUtils.decrypt and then parsed as a JSON array; a
            // failure in either parse step lands in the catch below.
            JSONArray jSONArray = new JSONArray(AppUtils.decrypt(jSONObject.getString("data")));
            if (jSONArray.length() > 0) {
                // TemplateCategoryListType supplies the Type object that Gson needs to build the
                // category collection.
                type = new TemplateCategoryListType().getType();
                loadedCategories = (Collection) AppUtils.getGson().fromJson(jSONArray.toString(), type);
                // addAll appends without clearing, so a second call would add the categories again
                // and build another adapter.
                templateActivity.categories.addAll(loadedCategories);
                templateActivity.setupTabs();
            } else {
                // An empty array counts as an error, and the server's "message" text is shown in
                // place of tabs.
                templateActivity.showError(jSONObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            templateActivity.showError(templateActivity.getString(com.photoeditor.blendmephotoeditor.R.string.dataloadfailed));
        }
    }

    /**
     * stringExtra is the destination folder. When it is null, no download starts and the user only
     * sees a retry toast.
     */
    public final void downloadZip(String zipUrl, String stringExtra, String fileName) {
        if (stringExtra != null) {
            // The zip is written inside the template folder under fileName, so it sits next to the
            // files it will hold.
            String zipPath = FilePathUtils.buildFilePath(stringExtra, fileName);
            final DownloadRequest request = new DownloadRequest(zipUrl);
            request.setDestination(zipPath);
            request.timeout = 300;
            request.options.apply();
            // DownloadCallback gets the zip path, the folder and this activity, so the download
            // result can be handled for this screen.
            request.listener = new DownloadCallback(zipPath, 4, stringExtra, this);
            request.start();
        } else {
            AppUtils.showToast(TemplateActivity.this, getResources().getString(com.photoeditor.blendmephotoeditor.R.string.please_try_again));
        }
    }

    /**
     * Failures are reported through LoadFailedRunnable variants on the UI thread: 0 when
     * config.json is missing, 1 when filePath is null, and 2 for any exception while reading or
     * parsing.
     */
    public final void loadConfig() {
        try {
            if (this.filePath != null) {
                File file = new File(this.filePath, "config.json");
                if (file.exists()) {
                    // The file is read synchronously on the calling thread before any background
                    // work starts.
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();

                        if (readLine == null) {
                            break;
                        } else {
                            // readLine strips line terminators, so the lines are joined without
                            // breaks; JSON still parses because line breaks are only whitespace
                            // between tokens.
                            sb.append(readLine);
                        }
                    }
                    bufferedReader.close();
                    // TemplateDataType supplies the Type for Gson, which maps the config text onto
                    // a Data object.
                    Data data = (Data) AppUtils.getGson().fromJson(sb.toString(), new TemplateDataType().getType());
                    // The parsed Data goes to ConfigLoadRunnable variant 9 on a new thread, and
                    // this method returns at once.
                    Thread thread = new Thread(new ConfigLoadRunnable(9, this, data));
                    thread.start();
                    return;
                }
                runOnUiThread(new LoadFailedRunnable(this, 0));
                return;
            }
            runOnUiThread(new LoadFailedRunnable(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new LoadFailedRunnable(this, 2));
        }
    }

    /**
     * The template folder is removed with its contents, so the template is downloaded again next
     * time. The progress indicator is hidden either way.
     */
    public final void onLoadFailed() {
        // The existence check avoids a delete call when there is no folder to remove.
        if (filePath != null && new File(filePath).exists()) {
            try {
                DownloadCallback.delete(new File(this.filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.hideLoading();
        String string = getResources().getString(com.photoeditor.blendmephotoeditor.R.string.dataloadfailed);
        AppUtils.showToast(this, string);

    }

    /**
     * INVISIBLE hides the action view but keeps its layout space, so the message text does not
     * shift.
     */
    public final void showError(String string) {
        ((TextView) ((ErrorViewBinding) binding.errorView).actionView).setVisibility(View.INVISIBLE);
        ((TextView) ((ErrorViewBinding) this.binding.errorView).messageView).setText(string);
        ((ConstraintLayout) ((ErrorViewBinding) this.binding.errorView).mainView).setVisibility(View.VISIBLE);
    }

    /**
     * pagerAdapter.fragments is indexed by the old currentTabIndex, so the page being left is
     * refreshed. Example: moving from tab 1 to tab 3 notifies tab 1's adapter, and currentTabIndex
     * then becomes 3.
     */
    public final void onPageSelected(int position)
    {
        // Get the fragment for the current tab and update it
        Fragment currentFragment = pagerAdapter.fragments.get(currentTabIndex);

        if (currentFragment != null && (currentFragment instanceof TemplateFragment))
        {
            TemplateFragment templateFragment = (TemplateFragment) currentFragment;
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) templateFragment.adapter;
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        currentTabIndex = position;
    }

    /**
     * The bitmap goes into the editor view, and ad and watermark state is then recomputed; the int
     * argument is not used.
     */
    @Override
    public final void onImageApplied(Bitmap bitmap, int received) {

        if (templateView != null) {
            templateView.setBitmap(bitmap);
            updateWatermarkAds(); // Update watermark and ads
        }
    }

    /**
     * Unlike onImageApplied, this sets the bitmap without touching ad or watermark state.
     */
    @Override
    public final void onBitmapUpdated(Bitmap bitmap) {
        // Check if the templateView is initialized
        if (templateView != null) {
            templateView.setBitmap(bitmap);
        }

    }

    /**
     * Only request codes 2024 and 2025 are forwarded to their dispatcher singletons; any other
     * code reaches only the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); // Call the parent class method first
        if (requestCode == 2024) {
            ActivityResultDispatcher.getInstance().dispatch(requestCode);
        } else if (requestCode == 2025) {
            OtherResultDispatcher.getInstance().dispatch(requestCode);
        }
    }

    /**
     * The clicked view's id is compared against the save, close-ads, video-ads and close-icon ids
     * in turn; any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        int saveViewId = com.photoeditor.blendmephotoeditor.R.id.ll_save;
        if (saveViewId == v.getId()) {
            // Turning off the editor controls and redrawing keeps the handles out of the captured
            // image.
            if (templateView != null && templateView.sourceImage != null) {
                templateView.showControls = false;
                templateView.invalidate();
            }
            try {
                // The bitmap size comes from the save layout's layout params. If those are
                // MATCH_PARENT or WRAP_CONTENT, the negative values make createBitmap throw, and
                // the catch below swallows it.
                Bitmap capture = Bitmap.createBitmap(
                        ((FrameLayout) binding.saveLayout).getLayoutParams().width,
                        ((FrameLayout) binding.saveLayout).getLayoutParams().height,
                        Bitmap.Config.ARGB_8888);
                // The layout is laid out at its current bounds and drawn straight into this
                // canvas, so the capture does not wait for the next frame.
                Canvas canvas = new Canvas(capture);
                ((FrameLayout) binding.saveLayout).layout(((FrameLayout) binding.saveLayout).getLeft(), ((FrameLayout) binding.saveLayout).getTop(),
                        ((FrameLayout) binding.saveLayout).getRight(), ((FrameLayout) binding.saveLayout).getBottom());
                ((FrameLayout) binding.saveLayout).setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                ((FrameLayout) binding.saveLayout).draw(canvas);
                ((FrameLayout) binding.saveLayout).setDrawingCacheEnabled(false);
                // BitmapSaveTask receives the captured bitmap and carries out the save.
                new BitmapSaveTask(this).execute(new Bitmap[]{capture});
            } catch (Exception e) {
                // A failure here is only logged; no message reaches the user.
                e.printStackTrace();
            }
        } else {
            saveViewId = com.photoeditor.blendmephotoeditor.R.id.iv_close_ads;
            if (saveViewId == v.getId()) {
                // The close button hides only the banner ad container; the watermark is left as it
                // is.
                RelativeLayout adsLayout = ((AdsLayoutBinding) binding.adsLayout).adsContainer;
                AppUtils.hideAdView(this.getApplicationContext(), adsLayout);
            } else {
                saveViewId = com.photoeditor.blendmephotoeditor.R.id.ll_show_video_ads;
                // Listeners for the four parts of the video-ad sheet are bound again on every tap,
                // variants 0 to 3, and then the sheet is expanded.
                if (saveViewId == v.getId()) {
                    ((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).primaryAction).setOnClickListener(new VideoAdClickListener(this, 0));
                    ((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).secondaryAction).setOnClickListener(new VideoAdClickListener(this, 1));
                    ((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).sheetLayout).setOnClickListener(new VideoAdClickListener(this, 2));
                    ((ImageView) ((CustomVideoAdsBinding) binding.customVideoAds).closeButton).setOnClickListener(new VideoAdClickListener(this, 3));
                    adSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    saveViewId = com.photoeditor.blendmephotoeditor.R.id.close_icon;
                    // The close icon goes through the same handler as the system back button.
                    if (saveViewId == v.getId()) {
                        closeHandler.handleOnBackPressed();
                    }
                }
            }
        }
    }

    // Method to update watermark and ads based on app status
    public final void updateWatermarkAds() {
        // Ads and the watermark are shown only when ads are not removed, the "is_video_show"
        // preference is false and the template is premium; every other path hides both.
        // logAdEvent(2, ...) receives true only on that one showing path.
        if (!BlendMeApplication.isAdsRemoved) {
            // If video ads are not shown
            if (!PreferenceHelper.getBoolean(getApplicationContext(), "is_video_show")) {
                if (isPremium) { // Premium template
                    AppUtils.showAdView(this.getApplicationContext(), ((AdsLayoutBinding) binding.adsLayout).adsContainer); // Show ads layout
                    updateWatermark(true); // Activate watermark
                    AppUtils.logAdEvent(2, true);
                } else {
                    AppUtils.hideAdView(this.getApplicationContext(), ((AdsLayoutBinding) binding.adsLayout).adsContainer); // Hide ads
                    updateWatermark(false); // Deactivate watermark
                    AppUtils.logAdEvent(2, false);
                }
            } else {
                // If video ads are shown, hide ads and watermark
                AppUtils.hideAdView(this.getApplicationContext(), ((AdsLayoutBinding) binding.adsLayout).adsContainer);
                updateWatermark(false);
                AppUtils.logAdEvent(2, false);
            }
        } else {
            // Otherwise hide ads and watermark
            AppUtils.hideAdView(this.getApplicationContext(), ((AdsLayoutBinding) binding.adsLayout).adsContainer);
            updateWatermark(false);
            AppUtils.logAdEvent(2, false);
        }
    }

    // Method to handle watermark display based on status
    public final void updateWatermark(boolean isPremium) {
        // The remote config flag overrides the argument, so when it is true the watermark stays
        // hidden even for premium templates. The parameter shadows the isPremium field.
        if (BlendMeApplication.remoteConfig.getBoolean("is_Remove_Watermark")) {
            ((ImageView) binding.watermark).setVisibility(View.INVISIBLE);
            return;
        }
        if (isPremium) { // Check if watermark should be shown
            ((ImageView) binding.watermark).setVisibility(View.VISIBLE); // Show the watermark
        } else {
            ((ImageView) binding.watermark).setVisibility(View.INVISIBLE); // Hide the watermark
        }
    }

    // Method to convert a bitmap to grayscale
    public final Bitmap toGrayscale(Bitmap bmpOriginal) {
        // The output has the source's width and height in ARGB_8888. A saturation of 0 turns every
        // pixel gray, and the source bitmap is left unchanged.
        int width = bmpOriginal.getWidth(); // Get the width of the original bitmap
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888); // Create a new bitmap for grayscale

        Canvas canvas = new Canvas(bmpGrayscale); // Create a canvas to draw
        Paint paint = new Paint(); // Create a paint object
        ColorMatrix colorMatrix = new ColorMatrix(); // Create a color matrix
        colorMatrix.setSaturation(0); // Set saturation to 0 for grayscale

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix); // Create a filter from the color matrix
        paint.setColorFilter(colorFilter); // Set the filter to the paint
        canvas.drawBitmap(bmpOriginal, 0, 0, paint); // Draw the original bitmap onto the canvas
        return bmpGrayscale; // Return the new grayscale bitmap
    }

    /**
     * Called when the activity is resumed. It checks if there's any pending action and performs the necessary refresh.
     */
    @Override
    public final void onResume() {
        // The refresh runs before super.onResume, while the activity is still in its paused state.
        if (needsRefresh) {
            updateWatermarkAds(); // Use the new method to update watermark and ads
        }
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items means the options menu has no entries.
        return true;
    }
    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onStart() {
        super.onStart();


    }

    @Override
    public final void onDestroy() {
        // Hides a loading indicator that selectTemplate may have shown, so it does not outlive the
        // screen.
        AppUtils.hideLoading();
        super.onDestroy();
    }

    /**
     * Worked example: with templatePath "/t", category "love" and id "42", the folder is
     * "/t/love/42" and the zip is "42.zip". This method does not set the filePath field;
     * openTemplate sets it in the branch where the folder already exists.
     */
    public final void selectTemplate(TemplateModel model, String category, boolean isPremium) {
        this.isPremium = isPremium;
        AppUtils.showLoading(1, this);
        selectedModel = model;
        selectedCategory = category;
        String filePath = BlendMeApplication.assetPaths.templatePath + "/" + category + "/" + model.get_id();

        // A missing folder is created first, so downloadZip has a destination; an existing folder
        // goes straight to openTemplate.
        if (!AppUtils.pathExists(filePath)) {
            // Folder does not exist, download the zip
            getApplicationContext();
            AppUtils.createDirectory(filePath);
            downloadZip(model.getZipUrl(), filePath, model.get_id() + ".zip");
        } else {
            // Folder exists, open the template
            openTemplate(model, category);
        }

    }

    /**
     * The field filePath must be set before loadConfig, which reads it. An existing but empty
     * folder ends in LoadFailedRunnable variant 0, not a new download.
     */
    public final void openTemplate(TemplateModel model, String category) {
        filePath = BlendMeApplication.assetPaths.templatePath + "/" + category + "/" + model.get_id();
        // This check repeats the one in selectTemplate, so the method also works when called
        // directly.
        if (AppUtils.pathExists(filePath))
        {
            loadConfig();
        } else {

            // This local shadows the field with the same value; the download branch passes it as
            // the destination folder.
            String filePath = BlendMeApplication.assetPaths.templatePath + "/" + category + "/" + model.get_id();
            getApplicationContext();
            AppUtils.createDirectory(filePath);
            downloadZip(model.getZipUrl(), filePath, model.get_id() + ".zip");
        }
    }

    /**
     * The fragment is added only if the state is not yet saved, because committing after
     * onSaveInstanceState throws IllegalStateException. Otherwise the call does nothing.
     */
    public final void addHelpFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!supportFragmentManager.isStateSaved()) {
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // The four animations are, in order, enter, exit, pop enter and pop exit.
            beginTransaction.setCustomAnimations(com.photoeditor.blendmephotoeditor.R.anim.slide_left, com.photoeditor.blendmephotoeditor.R.anim.slide_left,
                    com.photoeditor.blendmephotoeditor.R.anim.slide_right, com.photoeditor.blendmephotoeditor.R.anim.slide_right);
            beginTransaction.add(com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment, fragment);
            // Adding to the back stack lets a back press pop the help fragment before the
            // activity's own back handling.
            beginTransaction.addToBackStack("Transaction");
            beginTransaction.commit();
        }
    }


}
