/*
 * Shows a blended photo taken from the shared bitmap cache and lets the user layer effects,
 * overlay images, stickers, text, a horizontal flip and colour or gradient backgrounds on it, then
 * save the result. onCreate scales the cached "BlendFinal" bitmap to the screen, wraps it in a
 * BlendCanvasView and sizes mainTopLayout to match. Each bottom tab goes through onClick, which
 * slides panels in or out and updates tab highlighting. Overlay images go through applyBlendModel,
 * which loads a stored file or starts a download, and then through loadImageFromPath. Stickers and
 * text sticker views are stacked on mainTopLayout. Saving renders that layout into a bitmap,
 * stores it in the cache on a background task and then shows an interstitial ad. currentBitmap
 * holds the base image, editedBitmap the overlay layer, and the categories list is shared by
 * reference with both sticker adapters.
 */
package com.solrevel.blendphoto;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import com.squareup.picasso.Picasso;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.solrevel.blendphoto.PreferenceHelper;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.gson.Gson;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import app.blend.ui.StringListTypeToken;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import androidx.core.content.ContextCompat;

import app.blend.ui.AppUtils;
import app.blend.ui.ImageSeekBarListener;
import app.blend.ui.NoOpClickListener;
import app.blend.ui.BackgroundColorSelectListener;
import app.blend.ui.DownloadListener;
import app.blend.ui.InterstitialAdManager;
import app.blend.ui.MainActivityResultListener;
import app.blend.ui.PagerItemClickListener;
import app.blend.ui.RefreshEditorTask;
import app.blend.ui.SaveAfterAdListener;
import app.blend.ui.ShowEditFragmentTask;
import photo.blend.core.StickerOperationListener;
import app.effects.FilterDialog;
import app.blend.category.BlendCategoryFragment;
import app.blend.category.BlendEffectFragment;
import app.blend.category.HandHelpFragment;
import app.blend.category.OnlineTextFragment;
import app.blend.category.OverlayAssetFragment;
import app.blend.category.TextEditorFragment;
import photo.blend.core.sticker.StickerView;
import app.editor.textsticker.TextStickerView;
import app.blend.ui2.BackgroundColorAdapter;
import app.blend.ui2.BlendCanvasView;
import app.blend.ui2.MainGradientAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.google.android.material.tabs.TabLayout;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.BlendBackModel;
import com.solrevel.blendphoto.model.CategoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Handles bottom-tab clicks itself through onClick and receives FilterDialog results through
 * onResult, which replace the base bitmap.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, FilterDialog.ResultCallback {
    /**
     * Static, so it is shared by every MainActivity instance; cancelTouchEvents sends to it, and
     * the back-press exit path sets it to null just before finishing.
     */
    public static TextStickerView currentTextSticker;
    /**
     * Each label pairs with an icon below; selectTab and setTabUnselected switch a pair between
     * white and light yellow.
     */
    public TextView effectsLabel, textLabel, stickerLabel, colorLabel, overlayLabel, flipLabel;

    /**
     * Sticker categories in display order; the same list object is handed to StickerPagerAdapter
     * and CategoryTabAdapter, and addRecentCategory may insert a "Recent" entry at index 0.
     */
    public ArrayList<CategoryModel> categories;
    /**
     * currentBitmap is the screen-scaled base image drawn by imageEditView; editedBitmap is the
     * overlay layer passed to setOverlay, and null means no overlay is applied.
     */
    public Bitmap currentBitmap, editedBitmap;

    /**
     * Adapter position that onBlendDownloaded refreshes in the online effect list once
     * selectedBlend is stored.
     */
    public int selectedItemPosition = 0;
    public RelativeLayout bottomSheet, mainTopLayout;
    public BlendCanvasView imageEditView;
    public FrameLayout saveFrame;
    /**
     * Also acts as a retry button: a click on it runs initCategories again through onClick.
     */
    public LinearLayout noInternetLayout;
    public LinearLayout colorPanel, overlayPanel, filterButton, stickerButton, flipButton, overlayButton, colorButton;
    public ImageView effectsIcon, overlayIcon, textIcon, stickerIcon, flipIcon, bgIcon;
    /**
     * Created lazily the first time the overlay tab opens; its fragmentMap is how
     * onBlendDownloaded reaches the online effect page.
     */
    public OverlayPagerAdapter overlayPagerAdapter;
    public StickerPagerAdapter stickerPagerAdapter;
    /**
     * The effect that onBlendDownloaded marks as stored and applies.
     */
    public BlendBackModel selectedBlend;
    public RecyclerView gradientRecycler, normalRecycler, categoryRecycler;
    /**
     * opacitySeekBar supplies the overlay strength for downloaded or stored effect images;
     * bgSeekBar supplies it for solid colour and gradient overlays.
     */
    public SeekBarCompat opacitySeekBar, bgSeekBar;
    public CategoryTabAdapter categoryAdapter;
    public BackgroundColorAdapter gradientAdapter;
    public MainGradientAdapter normalBgAdapter;
    public StickerView stickerView;
    public ProgressBar stickerProgress;
    public Typeface fontTypeface;
    /** The text sticker being edited: its text and colours. */
    public String editText;
    public int editTextColor;
    public int editBackTextColor;
    /**
     * Registered in onCreate, because AndroidX requires activity result launchers to be registered
     * before the activity is started.
     */
    public ActivityResultLauncher<Intent> galleryLauncher;
    public TabLayout overlayTabs, effectTabs;
    public ViewPager stickerPager, overlayPager;
    /**
     * screenWidth and screenHeight are the bounds that both the initial image and every loaded
     * overlay are scaled to.
     */
    public int unusedIntA, unusedIntB, screenWidth, screenHeight;
    public String unusedText;

    /**
     * Runs after an effect file is ready. It marks the effect as stored in preferences under
     * "BlendMeEffect" plus the id, refreshes its row and applies it. The id test keeps only ids
     * made entirely of digits: "123" with non-digits stripped is still "123" and passes, while
     * "12a" becomes "12" and is skipped.
     */
    public static void onBlendDownloaded(MainActivity activity) {
        if (activity.selectedBlend != null
                && activity.selectedBlend.getId().replaceAll("\\D+", "").equals(activity.selectedBlend.getId())) {
            PreferenceHelper.putBoolean(activity.getApplicationContext(), "BlendMeEffect" + activity.selectedBlend.getId(), true);
            // Index 1 of fragmentMap is the "Online" BlendEffectFragment recorded by
            // OverlayPagerAdapter.instantiateItem, so that page must already have been created.
            // The position must not exceed the adapter's item count before the row is refreshed.
            if (activity.selectedItemPosition <= ((BlendEffectFragment) activity.overlayPagerAdapter.fragmentMap.get(1)).adapter.getItemCount()) {
                ((BlendEffectFragment) activity.overlayPagerAdapter.fragmentMap.get(1)).adapter.notifyItemChanged(activity.selectedItemPosition);
                // applyBlendModel rebuilds the same effectDir file name from the id and URL
                // extension, so this time it finds the file and loads it directly.
                activity.applyBlendModel(activity.selectedBlend);
            }
        }
    }

    /**
     * Adds a full-size StickerView for the bitmap on top of mainTopLayout and makes it the current
     * stickerView. Earlier sticker views stay in the layout, but only the newest is reachable
     * through the field, so exitEditMode affects just that one.
     */
    public static void addStickerView(MainActivity activity, Bitmap bitmap) {
        StickerView stickerView = new StickerView(activity.getApplicationContext());
        stickerView.setBitmap(bitmap);

        stickerView.setOperationListener(new StickerOperationListener(activity, stickerView));

        // MATCH_PARENT makes the sticker layer cover exactly the image area, since onCreate sized
        // mainTopLayout to the scaled bitmap.
        activity.mainTopLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.stickerView = stickerView;
        // Cancels any gesture still in progress on the text sticker so it doesn't keep reacting
        // once the new sticker view is on top.
        activity.cancelTouchEvents();
    }

    /**
     * Turns a single tab back to its unselected icon and white label, chosen by view id; an id
     * that matches no tab changes nothing. selectTab is the counterpart that highlights one tab.
     */
    public final void setTabUnselected(View v) {
        switch (v.getId()) {
            case R.id.llcoloroverlay:
                bgIcon.setImageResource(R.drawable.ic_background);
                colorLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llfilter:
                effectsIcon.setImageResource(R.drawable.effectunselected);
                effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llflip:
                flipIcon.setImageResource(R.drawable.flipunselected);
                flipLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.lloverlay:
                overlayIcon.setImageResource(R.drawable.themeunselected);
                overlayLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llsticker:
                stickerIcon.setImageResource(R.drawable.stickerunselected);
                stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.lltext:
                textIcon.setImageResource(R.drawable.textsunelected);
                textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * FilterDialog hands back the filtered image here. It replaces only the base bitmap, so any
     * overlay in editedBitmap stays, and invalidate redraws the canvas view.
     */
    @Override
    public void onResult(Bitmap img) {
        currentBitmap = img;
        imageEditView.baseBitmap = img;
        imageEditView.invalidate();
    }

    /**
     * Decodes the effect file, scales it to the screen bounds and sets it as the overlay, using
     * the current opacity progress and the selected blend tab position as the mode. It then
     * dismisses the progress dialog that applyBlendModel opened.
     */
    public final void loadImageFromPath(String path) {
        editedBitmap = AppUtils.scaleBitmap(BitmapFactory.decodeFile(path), screenWidth, screenHeight);
        AppUtils.dismissProgress();
        imageEditView.setOverlay(editedBitmap, opacitySeekBar.getProgress(), effectTabs.getSelectedTabPosition(), true);
        // A Handler built with no arguments uses this thread's looper, so RefreshEditorTask runs
        // only after this method returns and the canvas view already holds the new overlay.
        new Handler().post(new RefreshEditorTask(this));
        AppUtils.dismissProgress();
    }

    /**
     * Reads the sticker categories once from the Firebase path "BlendMeSticker/Category", ordered
     * by their "order" child. addListenerForSingleValueEvent delivers one snapshot and then
     * detaches, so later server changes don't rebuild the pager. onCancelled does nothing, so a
     * failed read leaves stickerProgress as initCategories set it.
     */
    public final void loadStickerCategories() {
        Query query = FirebaseDatabase.getInstance().getReference().child("BlendMeSticker/Category");
        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                MainActivity.this.categories = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    CategoryModel model = ds.getValue(CategoryModel.class);
                    MainActivity.this.categories.add(model);
                }

                // An empty result builds no pager and writes no cache, so the stored list and date
                // keep their earlier values.
                if (MainActivity.this.categories.size() >= 1) {
                    MainActivity.this.setupStickerPager();
                    PreferenceHelper.putList(MainActivity.this.getApplicationContext(), "CATEGORYDATASTICKER", MainActivity.this.categories);
                    // Today's date is stored under the key that initCategories passes to
                    // AppUtils.isDayPassed, which decides whether the next open fetches again or
                    // uses the cached list.
                    PreferenceHelper.putString(MainActivity.this.getApplicationContext(), "STICKERCATEGORYDATAPORTDATE", AppUtils.todayDate());
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        };

        // Build the query ordered by the "order" child
        query.orderByChild("order").addListenerForSingleValueEvent(eventListener);
    }

    /**
     * Chooses the source for sticker categories. If AppUtils.isDayPassed reports the stored date
     * as passed, it fetches from Firebase. Otherwise, with no cached list, it fetches when the
     * network is up and shows the retry layout when it is not. Otherwise it builds the pager from
     * the cached list. The spinner shown first is hidden by setupStickerPager, or here in the
     * offline case.
     */
    public final void initCategories() {
        stickerProgress.setVisibility(View.VISIBLE);
        if (AppUtils.isDayPassed(getApplicationContext(), "STICKERCATEGORYDATAPORTDATE")) {
            loadStickerCategories();
        } else if (PreferenceHelper.getList(getApplicationContext(), "CATEGORYDATASTICKER") == null) {
            View layout = noInternetLayout;
            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);

            if (isNetworkAvailable) {
                layout.setVisibility(View.GONE);
            } else {
                stickerProgress.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);
            }

            if (isNetworkAvailable) {
                loadStickerCategories();
            }
        } else {
            // The empty list is replaced at once by the cached copy, which the earlier getList
            // call showed is not null.
            categories = new ArrayList<>();
            categories = PreferenceHelper.getList(getApplicationContext(), "CATEGORYDATASTICKER");
            setupStickerPager();
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment textEditFragment = getSupportFragmentManager().findFragmentById(R.id.fl_texteditorfragment);
        if (textEditFragment != null) {

            if (textEditFragment instanceof TextEditorFragment) {
                // Restores the full-screen window flag while leaving the text editor.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportFragmentManager().popBackStack();
            } else if (textEditFragment instanceof HandHelpFragment) {
                getSupportFragmentManager().popBackStack();
            } else if (textEditFragment instanceof OnlineTextFragment) {
                // OnlineTextFragment sits above the TextEditorFragment, which is found by its
                // class-name tag; its font list is reloaded before the pop returns to it.
                TextEditorFragment editorFragment = ((TextEditorFragment) getSupportFragmentManager().findFragmentByTag(TextEditorFragment.class.getName()));

                if (editorFragment != null) {
                    editorFragment.loadFontList();
                }
                getSupportFragmentManager().popBackStack();
            }
        } else if (bottomSheet.getVisibility() == View.VISIBLE) {
            hidePanel(bottomSheet);
        } else if (overlayPanel.getVisibility() == View.VISIBLE) {
            hidePanel(overlayPanel);
        } else if (colorPanel.getVisibility() == View.VISIBLE) {
            hidePanel(colorPanel);
        } else {
            // Cleared before finishing because the field is static and would otherwise still point
            // at this activity's text sticker.
            currentTextSticker = null;
            InterstitialAdManager.getInstance().show(this, new InterstitialAdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    MainActivity.this.finish();
                }
            }, false);

        }
    }

    /**
     * Every tool tab first calls exitEditMode and selectTab, then closes the other panels, so at
     * most one panel is opened by a click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseN:
                hidePanel(bottomSheet);
                setTabUnselected(stickerButton);
                break;
            case R.id.ivCloseOverlay:
                hidePanel(colorPanel);
                setTabUnselected(colorButton);
                break;
            case R.id.llcoloroverlay:
                exitEditMode();
                selectTab(colorButton);
                hidePanel(overlayPanel);
                toggleWithAnimation(colorPanel, colorButton);
                // Both background adapters are built together on first open. gradientAdapter holds
                // the plain colours and sits in normalRecycler, while normalBgAdapter holds the
                // gradient pairs and sits in gradientRecycler. applyBackgroundColor clears the
                // gradient list's selection and applyGradientBackground clears the colour list's,
                // so only one pick shows as selected.
                if (gradientAdapter == null || normalBgAdapter == null) {
                    gradientAdapter = new BackgroundColorAdapter(this, BlendMeApplication.instance.getColors());
                    normalRecycler.setAdapter(gradientAdapter);
                    normalBgAdapter = new MainGradientAdapter(this, BlendMeApplication.instance.getGradientColors());
                    gradientRecycler.setAdapter(normalBgAdapter);
                }
                break;
            case R.id.llfilter:
                exitEditMode();
                selectTab(filterButton);
                hidePanel(colorPanel);
                hidePanel(overlayPanel);
                // The dialog filters the current base bitmap and returns the result through
                // onResult.
                FilterDialog.newInstance(this, this, currentBitmap);
                break;
            case R.id.llflip:
                // Flips only the base bitmap; an overlay in editedBitmap keeps its orientation.
                if (currentBitmap != null) {
                    exitEditMode();
                    hidePanel(colorPanel);
                    hidePanel(overlayPanel);
                    selectTab(flipButton);
                    Bitmap canvas = currentBitmap;
                    try {
                        Matrix matrix = new Matrix();
                        // A horizontal scale of -1 mirrors the image left to right: with width
                        // 1080, the pixel at x 0 ends up at x 1079. createBitmap shifts the
                        // mirrored result back into positive coordinates.
                        matrix.preScale(-1.0f, 1.0f);
                        // If creation throws, canvas still points at the original bitmap, so the
                        // lines below just redraw the unflipped image.
                        canvas = Bitmap.createBitmap(canvas, 0, 0, canvas.getWidth(), canvas.getHeight(), matrix, true);
                    } catch (Exception ignored) {
                    }
                    currentBitmap = canvas;
                    imageEditView.baseBitmap = canvas;
                    imageEditView.invalidate();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_try_again, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lloverlay:
                exitEditMode();
                selectTab(overlayButton);
                hidePanel(colorPanel);
                toggleWithAnimation(overlayPanel, overlayButton);
                // Built once with two pages, "free" and "online", in that order.
                // OverlayPagerAdapter.getItem relies on that order, and fragmentMap key 1 depends
                // on it.
                if (overlayPagerAdapter == null) {
                    ArrayList<String> arrayList = new ArrayList<>();

                    arrayList.add(getResources().getString(R.string.free));
                    arrayList.add(getResources().getString(R.string.online));

                    overlayPagerAdapter = new OverlayPagerAdapter(getSupportFragmentManager(), arrayList);
                    // Passing false as autoRefresh means the tabs are not rebuilt when the adapter
                    // later reports data changes.
                    overlayTabs.setupWithViewPager(overlayPager, false);
                    overlayPager.setAdapter(overlayPagerAdapter);
                }
                break;
            case R.id.llsticker:
                exitEditMode();
                selectTab(stickerButton);
                // The sheet counts as closed only when INVISIBLE, the state hidePanel and
                // toggleWithAnimation leave it in.
                if (bottomSheet.getVisibility() == View.INVISIBLE) {
                    // On the first open categories is still null, so this does nothing;
                    // setupStickerPager calls it again once categories exist.
                    addRecentCategory();
                    initCategories();
                    hidePanel(overlayPanel);
                    hidePanel(colorPanel);
                    toggleWithAnimation(bottomSheet, stickerButton);
                } else {
                    hidePanel(bottomSheet);
                    setTabUnselected(stickerButton);
                }
                break;
            case R.id.lltext:
                new Handler().post(new ShowEditFragmentTask(this, false));
                break;
            // Retry from the offline layout: shows the spinner and runs the same category loading
            // as opening the sheet.
            case R.id.no_internet_sticker:
                stickerProgress.setVisibility(View.VISIBLE);
                initCategories();
                break;
        }
    }

    /**
     * Setup order matters here. If the cache has no "BlendFinal" bitmap, the activity shows a
     * toast, finishes and returns before any seek bar, pager or tab listener is attached, and
     * before galleryLauncher is registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only a hint to the runtime; the large bitmap allocations below don't depend on it.
        System.gc();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        ProgressBar mainProgress = findViewById(R.id.progressbar);
        stickerProgress = findViewById(R.id.pb_stickerview);
        saveFrame = findViewById(R.id.relSave);
        effectsIcon = findViewById(R.id.ivEffects);
        overlayIcon = findViewById(R.id.ivOverlay);
        textIcon = findViewById(R.id.ivText);
        stickerIcon = findViewById(R.id.ivSticker);
        flipIcon = findViewById(R.id.ivFlip);

        opacitySeekBar = findViewById(R.id.Filter_Opacity_Seek);
        mainTopLayout = findViewById(R.id.rlMainTop);
        filterButton = findViewById(R.id.llfilter);
        LinearLayout textLayout = findViewById(R.id.lltext);
        stickerButton = findViewById(R.id.llsticker);
        flipButton = findViewById(R.id.llflip);
        overlayButton = findViewById(R.id.lloverlay);
        colorButton = findViewById(R.id.llcoloroverlay);

        colorLabel = findViewById(R.id.txt_colorbackground);
        overlayLabel = findViewById(R.id.txt_overlay);
        flipLabel = findViewById(R.id.txt_flips);
        stickerLabel = findViewById(R.id.txt_sticker);
        textLabel = findViewById(R.id.txt_text);
        effectsLabel = findViewById(R.id.txt_effects);

        gradientRecycler = findViewById(R.id.rvgradientbg);
        normalRecycler = findViewById(R.id.rvnormaltbg);
        categoryRecycler = findViewById(R.id.tabview_category);
        stickerPager = findViewById(R.id.stickerpager);
        overlayPager = findViewById(R.id.overlayPager);
        ImageView ivCloseOverlay = findViewById(R.id.ivCloseOverlay);

        noInternetLayout = findViewById(R.id.no_internet_sticker);
        filterButton.setOnClickListener(this);
        ivCloseOverlay.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);

        overlayTabs = findViewById(R.id.tab_overlay_view);
        effectTabs = findViewById(R.id.tab_effect);

        ImageView ivCloseN = findViewById(R.id.ivCloseN);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int i = displaymetrics.heightPixels;
        int roundedDimension = Math.round(getResources().getDimension(R.dimen.fivezero));
        // Usable height is the display height minus twice the rounded fivezero dimension: a 1920
        // px display with a 150 px dimension gives 1920 - (150 + 150) = 1620.
        screenHeight = i - (Math.round(getResources().getDimension(R.dimen.fivezero)) + roundedDimension);
        screenWidth = displaymetrics.widthPixels;
        // This local shadows the field; the field gets the scaled copy further down, not this
        // cached original.
        Bitmap currentBitmap = BlendMeApplication.bitmapCache.getBitmap("BlendFinal");

        if (currentBitmap != null) {
            Bitmap bitmap = AppUtils.scaleBitmap(currentBitmap, screenWidth, screenHeight);
            imageEditView = new BlendCanvasView(this, bitmap);

            // mainTopLayout is set to exactly the scaled bitmap size and centred. The save path
            // reads these layout params, so the saved image has the scaled size, not the
            // original's.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainTopLayout.getLayoutParams();
            // -1 is the value RelativeLayout uses for TRUE on rules that take no anchor view.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
            mainTopLayout.setLayoutParams(params);
            mainTopLayout.requestLayout();
            // Cleared first so saveFrame holds a single canvas view.
            saveFrame.removeAllViews();
            saveFrame.addView(imageEditView);
            this.currentBitmap = bitmap;
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        bgSeekBar = findViewById(R.id.tvBgSeekbar);
        overlayPanel = findViewById(R.id.rl_overlay);
        bgIcon = findViewById(R.id.llTextBg);
        colorPanel = findViewById(R.id.ll_coloroverlay);

        gradientRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        normalRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        bgSeekBar.setOnSeekBarChangeListener(new ImageSeekBarListener(this));

        bottomSheet = findViewById(R.id.bottomsheet);
        ivCloseN.setOnClickListener(this);
        // Two guards stop a repeat: the "IsBubbleOnce" preference and the library's own showOnce
        // key "case5".
        if (!PreferenceHelper.getBoolean(getApplicationContext(), "IsBubbleOnce")) {
            View bubbleSave = findViewById(R.id.view_instuct_saveimage);
            BubbleShowCaseBuilder myTip5 = new BubbleShowCaseBuilder(this);
            myTip5.title(getResources().getString(R.string.instract_save_title));
            myTip5.description(getResources().getString(R.string.instract_save_image));
            myTip5.targetView(bubbleSave);
            myTip5.backgroundColorResourceId(R.color.full_black);
            myTip5.showOnce("case5");
            myTip5.show();
            PreferenceHelper.putBoolean(getApplicationContext(), "IsBubbleOnce", true);
        }

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves the overlay strength for the current editedBitmap, using the selected
                // blend tab as the mode.
                if (imageEditView != null) {
                    imageEditView.setOverlay(editedBitmap, progress, effectTabs.getSelectedTabPosition(), true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Keeps the category icon strip in step with swipes. categoryAdapter is created in
        // setupStickerPager at the same time stickerPager gets its adapter, so it exists before
        // any page can be selected.
        stickerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                categoryAdapter.selectedPosition = position;
                categoryRecycler.smoothScrollToPosition(position);
                categoryAdapter.notifyDataSetChanged();
            }
        });

        // The position of each tab built from R.array.effect is what setOverlay receives as its
        // mode argument.
        ArrayList effectList = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.effect)));
        for (int tab = 0; tab < effectList.size(); tab++) {
            this.effectTabs.addTab(this.effectTabs.newTab().setText((CharSequence) effectList.get(tab)));
        }

        // Selected before the listener below is added, so this initial choice doesn't call
        // setOverlay.
        effectTabs.selectTab(effectTabs.getTabAt(4));

        effectTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both checks are needed because a tab can be picked before any overlay has been
                // loaded.
                if (MainActivity.this.editedBitmap != null && MainActivity.this.imageEditView != null) {
                    MainActivity.this.imageEditView.setOverlay(MainActivity.this.editedBitmap, MainActivity.this.opacitySeekBar.getProgress(), tab.getPosition(), true);
                }
            }
        });

        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultListener(this));
    }

    /**
     * Shows the save icon only if R.drawable.save resolves. getResourceName throws when the id is
     * missing rather than returning null, so the catch branches are what clear the flag. Any error
     * is printed and the menu is still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_image, menu);
        try {
            boolean drawableFound = true;
            try {
                drawableFound = getResources().getResourceName(R.drawable.save) != null;
            } catch (Resources.NotFoundException ex) {
                drawableFound = false;

            } catch (Exception ex) {
                ex.printStackTrace();
                drawableFound = false;
            }
            if (drawableFound) {
                menu.findItem(R.id.save).setIcon(R.drawable.save);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Closes a progress dialog that applyBlendModel or SaveBitmapTask may still have open when the
     * activity goes away.
     */
    @Override
    public void onDestroy() {
        AppUtils.dismissProgress();
        super.onDestroy();
    }

    /**
     * Every item also reaches super.onOptionsItemSelected, because the switch breaks instead of
     * returning.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                // The overlay and sticker panels are hidden and sticker and text editing are ended
                // before the snapshot, so their state is not part of the drawn layout.
                hidePanel(overlayPanel);
                hidePanel(bottomSheet);
                exitEditMode();
                cancelTouchEvents();
                try {
                    // The size comes from the layout params that onCreate set to the scaled
                    // bitmap, so both values are positive. At 1080 x 1620 in ARGB_8888 the bitmap
                    // takes 1080 * 1620 * 4 = 6,998,400 bytes.
                    Bitmap createBitmap = Bitmap.createBitmap(mainTopLayout.getLayoutParams().width,
                            mainTopLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    // Lays out the container at its current bounds and then draws it, with the
                    // canvas view, sticker views and text stickers, into the new bitmap.
                    mainTopLayout.layout(mainTopLayout.getLeft(), mainTopLayout.getTop(),
                            mainTopLayout.getRight(), mainTopLayout.getBottom());
                    mainTopLayout.draw(canvas);
                    mainTopLayout.setDrawingCacheEnabled(false);

                    if (createBitmap != null) {
                        // Caching and the ad run through SaveBitmapTask, off this handler.
                        new SaveBitmapTask().execute(new Bitmap[]{createBitmap});
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.please_try_again),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.please_try_again),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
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
    public void onStart() {
        super.onStart();
    }

    /**
     * Hides a visible panel, sliding it down and unselecting its tab. Otherwise it shows the
     * panel, sliding it up. RELATIVE_TO_PARENT makes the offsets multiples of the parent's height,
     * so the panel travels one full parent height over 700 ms.
     */
    public final void toggleWithAnimation(View view, View tabView) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(createHideAnimation());
            view.setVisibility(View.INVISIBLE);
            setTabUnselected(tabView);
            return;
        }

        Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        showAnimation.setDuration(700);
        showAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(showAnimation);
        // Visibility is set right after the animation starts; a view group still draws a child
        // that has an animation attached, so the hide slide in createHideAnimation plays out even
        // though the panel is already INVISIBLE.
        view.setVisibility(View.VISIBLE);
    }

    public final Animation createHideAnimation() {
        // Mirror of the show animation: from its place down by one parent height.
        Animation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        hideAnimation.setDuration(700);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        return hideAnimation;
    }

    /**
     * Calling this on a panel that is not VISIBLE does nothing, which is why callers hide several
     * panels without checking them first.
     */
    public final void hidePanel(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(createHideAnimation());
            view.setVisibility(View.INVISIBLE);
        }
    }

    // Sends a cancel event so the current text sticker ends any touch in progress
    public final void cancelTouchEvents() {
        // The cancel event has down time now, event time 100 ms later and position 0,0;
        // ACTION_CANCEL tells the text sticker to abandon any drag or scale in progress.
        if (currentTextSticker != null) {
            currentTextSticker.dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_CANCEL,
                            0.0f, 0.0f, 0

                    )
            );
        }
    }

    /**
     * Resets all six tabs to unselected and then highlights the one matching the view id; an
     * unmatched id leaves every tab unselected.
     */
    public final void selectTab(View selectedView) {
        effectsIcon.setImageResource(R.drawable.effectunselected);
        effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        textIcon.setImageResource(R.drawable.textsunelected);
        textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        stickerIcon.setImageResource(R.drawable.stickerunselected);
        stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        flipIcon.setImageResource(R.drawable.flipunselected);
        flipLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        overlayIcon.setImageResource(R.drawable.themeunselected);
        overlayLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        bgIcon.setImageResource(R.drawable.ic_background);
        colorLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        switch (selectedView.getId()) {
            case R.id.llcoloroverlay:
                bgIcon.setImageResource(R.drawable.ic_background_selected);
                colorLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_yellow));
                break;
            case R.id.llfilter:
                effectsIcon.setImageResource(R.drawable.effectselected);
                effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_yellow));
                break;
            case R.id.llflip:
                flipIcon.setImageResource(R.drawable.flipselected);
                flipLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_yellow));
                break;
            case R.id.lloverlay:
                overlayIcon.setImageResource(R.drawable.themeselected);
                overlayLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_yellow));
                break;
            case R.id.llsticker:
                stickerIcon.setImageResource(R.drawable.stickerselected);
                stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_yellow));
                break;
            case R.id.lltext:
                textIcon.setImageResource(R.drawable.textselected);
                textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_yellow));
                break;
        }
    }

    /**
     * Only the most recently added sticker view leaves edit mode.
     */
    public void exitEditMode() {
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
    }

    /**
     * Opens a progress dialog, then either loads the effect file if it is already stored under
     * effectDir or downloads it there. The file name is "BlendMeEffect" plus the id plus whatever
     * AppUtils.getFileExtension returns for the URL; id 42 gives BlendMeEffect42 followed by that
     * extension. The dialog is dismissed in loadImageFromPath.
     */
    public void applyBlendModel(final BlendBackModel blendModel) {
        AppUtils.showProgress(MainActivity.this, 1);
        String fileLocation = BlendMeApplication.appPaths.effectDir + "/BlendMeEffect" + blendModel.getId() + AppUtils.getFileExtension(blendModel.getUrl());

        if (AppUtils.fileExists(fileLocation)) {
            loadImageFromPath(fileLocation);
        } else {
            String downloadUrl = blendModel.getUrl();
            String cacheDir = BlendMeApplication.appPaths.effectDir;
            String item = "BlendMeEffect" + blendModel.getId() + AppUtils.getFileExtension(blendModel.getUrl());
            // With no effect directory, no download is started.
            if (cacheDir != null) {
                String downloadTo = FileDownloadUtils.generateFilePath(cacheDir, item);
                BaseDownloadTask request = FileDownloader.getImpl().create(downloadUrl);
                // false tells FileDownloader the path is a file path, not a directory, so the
                // download keeps the exact name that the stored-file check looks for.
                request.setPath(downloadTo, false);
                // Limits progress callbacks to at most 300 and speed updates to at most one every
                // 400 ms.
                request.setCallbackProgressTimes(300);
                request.setMinIntervalUpdateSpeed(400);
                // DownloadListener receives the transfer events for this activity.
                request.setListener(new DownloadListener(MainActivity.this));
                request.start();
            }
        }
    }

    /**
     * type 0 removes the overlay and type 1 opens a colour picker whose OK button goes to
     * BackgroundColorSelectListener. Any other type fills a bitmap the size of the base image with
     * the colour and overlays it at bgSeekBar strength with mode 0. That last case does nothing
     * while currentBitmap is null.
     */
    public void applyBackgroundColor(int color, int type) {
        if (normalBgAdapter != null) {
            normalBgAdapter.selectedPosition = -1;
            normalBgAdapter.notifyDataSetChanged();
        }

        // Setting editedBitmap to null too keeps the opacity slider and effect tabs from
        // re-applying the old overlay later.
        if (type == 0) {
            editedBitmap = null;
            imageEditView.setOverlay(null, 0, 0, false);
        } else if (type == 1) {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(MainActivity.this);
            builder.setTitle(R.string.chose_color);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setPositiveButton(R.string.ok, new BackgroundColorSelectListener(MainActivity.this));
            builder.setNegativeButton(R.string.cancel, NoOpClickListener.instance);
            builder.build().show();
        } else if (currentBitmap != null) {
            // The fill matches the base bitmap's size, so it lines up pixel for pixel with the
            // image it covers.
            editedBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(editedBitmap).drawColor(color);
            imageEditView.setOverlay(editedBitmap, bgSeekBar.getProgress(), 0, true);
        }
    }

    /**
     * Inserts a "Recent" category first when the "urlList" JSON in the "PhotoBlender" preferences
     * parses to a non-empty string list. The title check, which ignores case, stops a second
     * insert. Whenever categories is non-empty, setupStickerPager has already created both
     * adapters notified here.
     */
    public final void addRecentCategory() {
        String key;
        Gson gson;
        SharedPreferences preferences;
        ArrayList<String> recentUrls;
        if (this.categories != null && this.categories.size() > 0 && !this.categories.get(0).getTitle().equalsIgnoreCase("Recent")) {
            preferences = getSharedPreferences("PhotoBlender", MODE_PRIVATE);
            String json = preferences.getString("urlList", null);
            gson = new Gson();
            key = json;
            // Gson returns null for a missing (null) JSON string, which the next check treats like
            // an empty list.
            recentUrls = gson.fromJson(key, new StringListTypeToken(this).getType());

            if (recentUrls != null && recentUrls.size() > 0) {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setTitle("Recent");
                categoryModel.setCat_id("Recent");
                // Both adapters share this list, so one insert shifts every page and tab one place
                // right; the notify calls make both redraw.
                categories.add(0, categoryModel);
                stickerPagerAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Position 0 removes the overlay. Any other position paints a diagonal linear gradient from
     * colors[0] at the top-left corner to colors[1] at the bottom-right and overlays it at
     * bgSeekBar strength. colors needs at least two entries, and currentBitmap must be set, since
     * here it is read without a check.
     */
    public void applyGradientBackground(int[] colors, int position) {
        if (gradientAdapter != null) {
            gradientAdapter.selectedPosition = -1;
            gradientAdapter.notifyDataSetChanged();
        }

        if (position == 0) {
            editedBitmap = null;
            imageEditView.setOverlay(null, 0, 0, false);
        } else {
            Paint paint = new Paint();
            paint.setDither(true);

            // For a 1080 x 1620 base the gradient runs from (0,0) to (1080,1620); CLAMP holds the
            // end colours beyond those points.
            paint.setShader(new LinearGradient(
                    0.0f,
                    0.0f,
                    (float) currentBitmap.getWidth(),
                    (float) currentBitmap.getHeight(),
                    colors[0],
                    colors[1],
                    Shader.TileMode.CLAMP));

            editedBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(editedBitmap).drawPaint(paint);
            imageEditView.setOverlay(editedBitmap, bgSeekBar.getProgress(), 0, true);
        }
    }

    /**
     * Hides the spinner and, for a non-empty list, either builds both sticker adapters on first
     * use or swaps the new list into the existing ones. Both paths then add the "Recent" entry
     * where it applies.
     */
    public final void setupStickerPager() {
        stickerProgress.setVisibility(View.INVISIBLE);

        if (categories != null && categories.size() > 0) {
            if (stickerPagerAdapter == null) {
                categoryAdapter = new CategoryTabAdapter(categories);
                categoryRecycler.setAdapter(categoryAdapter);
                stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), categories);
                stickerPager.setAdapter(stickerPagerAdapter);
                addRecentCategory();
            } else {
                // Both adapters get the same list object, so addRecentCategory's insert on the
                // next line reaches both.
                stickerPagerAdapter.categories = categories;
                categoryAdapter.categories = categories;
                addRecentCategory();
                stickerPagerAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one BlendCategoryFragment per category, passing the category's cat_id under the
     * argument key "page_number".
     */
    public class StickerPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<CategoryModel> categories;

        public StickerPagerAdapter(FragmentManager fm, ArrayList<CategoryModel> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            String categoryModel = this.categories.get(position).getCat_id();
            Fragment fragment = new BlendCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("page_number", categoryModel);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE: every page is rebuilt on notifyDataSetChanged, so
         * inserting "Recent" at the front doesn't leave pages showing the wrong category.
         */
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return categories.size();
        }
    }

    /**
     * Two-page pager: position 0 builds an OverlayAssetFragment for "Free" and any other position
     * a BlendEffectFragment for "Online", each given the device width.
     */
    public class OverlayPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> titles;
        /**
         * Keeps the last fragment instantiated at each position; onBlendDownloaded reads key 1
         * from it.
         */
        public SparseArray<Fragment> fragmentMap = new SparseArray<>();

        public OverlayPagerAdapter(FragmentManager fm, ArrayList titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                int deviceWidth = BlendMeApplication.instance.deviceWidth;
                Fragment fragment = new OverlayAssetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category_id", "Free");
                bundle.putInt("deviceWidth", deviceWidth);
                fragment.setArguments(bundle);
                return fragment;
            }

            int deviceWidth = BlendMeApplication.instance.deviceWidth;
            Fragment fragment = new BlendEffectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("category_id", "Online");
            bundle.putInt("deviceWidth", deviceWidth);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Records the fragment the pager actually uses, including one restored by the fragment
         * manager rather than built by getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup object, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(object, position);
            fragmentMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Horizontal strip of category icons; the row at selectedPosition shows its underline, and the
     * pager's page listener keeps that position in step with swipes.
     */
    public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MainActivity activity = MainActivity.this;

        public ArrayList<CategoryModel> categories;
        public int selectedPosition = 0;

        public CategoryTabAdapter(ArrayList<CategoryModel> categories) {
            this.categories = categories;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            TabViewHolder tabsHolder = (TabViewHolder) holder;
            if (selectedPosition == pos) {
                tabsHolder.selectedLine.setVisibility(View.VISIBLE);
            } else {
                tabsHolder.selectedLine.setVisibility(View.INVISIBLE);
            }

            // The exact title "Recent" picks the bundled drawable; any other category loads its
            // image URL through Picasso.
            if (categories.get(pos).getTitle().equals("Recent")) {
                Picasso.get().load(R.drawable.recent).into(tabsHolder.icon, null);
            } else {
                Picasso.get().load(categories.get(pos).getImage()).into(tabsHolder.icon, null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int items) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tabview_sticker, parent, false));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public final CategoryTabAdapter adapter = CategoryTabAdapter.this;

            public ImageView icon;
            public View selectedLine;

            public TabViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.img_tabview);
                selectedLine = view.findViewById(R.id.selected_line);

                // Taps on the icon go to PagerItemClickListener, which gets both this holder and
                // the adapter.
                icon.setOnClickListener(new PagerItemClickListener(this, CategoryTabAdapter.this));
            }
        }
    }

    /**
     * Stores the rendered image in the shared bitmap cache off the main thread, then shows the
     * interstitial whose SaveAfterAdListener continues after the ad. The progress dialog is opened
     * in onPreExecute on the main thread and closed in onPostExecute.
     */
    public class SaveBitmapTask extends AsyncTask {

        public SaveBitmapTask() {
        }

        @Override
        public void onPreExecute() {
            AppUtils.showProgress(MainActivity.this, 1);
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Bitmap[] bitmaps = (Bitmap[]) objArr;
            try {
                // The whole cache is cleared with evictAll before the snapshot goes in under
                // "SavedFinal".
                BlendMeApplication.bitmapCache.evictAll();
                BlendMeApplication.bitmapCache.put("SavedFinal", bitmaps[0]);
                return Boolean.TRUE;
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }

        /**
         * The TRUE or FALSE result is not read here, so the ad is shown whether or not the cache
         * write succeeded.
         */
        @Override
        public void onPostExecute(Object obj) {
            // The task can finish after the activity is gone; in that case neither the dialog nor
            // the ad is touched.
            if (!isDestroyed()) {
                AppUtils.dismissProgress();
                MainActivity mainActivity = MainActivity.this;

                InterstitialAdManager.getInstance().show(mainActivity,
                        new SaveAfterAdListener(mainActivity), true);
            }
        }
    }
}
