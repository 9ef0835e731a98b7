package com.solrevel.blendphoto.backgroundblend;

import android.graphics.PorterDuffXfermode;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.solrevel.blendphoto.PreferenceHelper;
import com.bumptech.glide.request.RequestListener;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence;
import com.flask.colorpicker.ColorPickerView;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.blend.ui.AppUtils;
import app.blend.ui.InterstitialAdManager;
import app.blend.LayerSize;
import app.blend.ui.RewardedAdManager;
import app.blend.category.BackgroundHelpFragment;
import app.blend.category.BackgroundListFragment;
import app.blend.category.CategoryFragment;
import app.blend.category.ShapesFragment;
import app.effects.FilterDialog;
import app.blend.ui.transform.ResizeTransformation;
import app.blend.ui2.ActivityResultListener;
import app.blend.ui2.AdClosedNavigator;
import app.blend.ui2.ApplyBackgroundBitmapTask;
import app.blend.ui2.AssetImageAdapter;
import app.blend.ui2.BlendActivityDismissListener;
import app.blend.ui2.BlendLoadCallback;
import app.blend.ui2.CategoryLoadListener;
import app.blend.ui2.ClearEditsDialogListener;
import app.blend.ui2.CloseDialogListener;
import app.blend.ui2.ColorAdapter;
import app.blend.ui2.ColorPickListener;
import app.blend.ui2.DismissDialogClickListener;
import app.blend.ui2.DismissDialogListener;
import app.blend.ui2.DismissListener;
import app.blend.ui2.DismissOnlyListener;
import app.blend.ui2.ExitCancelListener;
import app.blend.ui2.ExitDialogListener;
import app.blend.ui2.ForegroundImageListener;
import app.blend.ui2.GradientAdapter;
import app.blend.ui2.HelpBubbleCloseListener;
import app.blend.ui2.LandCategoryLoadListener;
import app.blend.ui2.ItemClickListener;
import app.blend.ui2.LandscapeNameComparator;
import app.blend.ui2.NameComparator;
import app.blend.ui2.NoOpDismissListener;
import app.blend.ui2.PreviewImageListener;
import app.blend.ui2.PurchaseClickListener;
import app.blend.ui2.RemoveViewListener;
import app.blend.ui2.ResetBlendListener;
import app.blend.ui2.ResultListener;
import app.blend.ui2.BackgroundRewardClickListener;
import app.blend.ui2.SetBackgroundBitmapRunnable;
import app.blend.ui2.RemoveShapeListener;
import app.blend.ui2.TabSelectionListener;
import app.blend.ui2.TransformTouchListener;
import app.blend.ui2.WatchVideoClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BaseActivity;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.CutCropActivity;
import com.solrevel.blendphoto.cutcut.CutOutActivity;
import com.solrevel.blendphoto.model.BlendBackModel;
import com.solrevel.blendphoto.model.CategoryBackground;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

/**
 * Also acts as the listener for both seek bars and for every click wired in onCreate, and receives
 * filtered bitmaps from FilterDialog through onResult.
 */
public class BlendActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, FilterDialog.ResultCallback {
    /**
     * Sets the selected layer's blended-copy alpha, inverted: progress is the bar's max minus the
     * alpha, so progress 0 shows the feathered copy at full alpha.
     */
    public static SeekBarCompat borderSeekBar;
    /**
     * Sets the feather radius of the selected layer. Dragging it starts an OpacityTask, and
     * selectLayerView loads its position from the radius stored as text in the blended copy's
     * content description.
     */
    public static SeekBarCompat opacitySeekBar;
    /**
     * Number of backgrounds offered by the reward dialog, read from the remote config key
     * RewardBackground each time the reward banner is tapped.
     */
    public static int rewardBackgroundCount;
    /**
     * Width and height of each added layer, indexed by the Integer tag on that layer's base image.
     * It is static, so it is shared by all instances, and onCreate replaces it with an empty list.
     */
    public static ArrayList<LayerSize> layerSizes;
    /**
     * Points at the activity only from onCreate or onResume until onPause clears it, so code
     * reaching the screen through this field must check for null.
     */
    public static BlendActivity instance;
    /**
     * Backgrounds picked while backgroundSelectMode is on; saveSelectedBackgrounds marks each one
     * in preferences and resetSelection empties the list.
     */
    public static ArrayList<BlendBackModel> selectedBackgrounds = new ArrayList<>();
    public static int selectedBackgroundCount = 0;
    /**
     * While true, the background panel is in pick-several mode: closing it or pressing back saves
     * or confirms the picks instead of just hiding the panel.
     */
    public static boolean backgroundSelectMode = false;
    public LinearLayout noInternetPortLayout;
    public View rightTabView;
    public LinearLayout noInternetLandLayout;
    public LinearLayout blendImageButton;
    public LinearLayout noInternetShapeLayout;
    public LinearLayout backgroundButton;
    public LinearLayout addImageButton;
    public LinearLayout shapeButton;
    public LinearLayout galleryTabLayout;
    public RelativeLayout popupMenuLayout;
    public RelativeLayout landscapeBackgroundLayout;
    public RelativeLayout portraitBackgroundLayout;
    public ViewPager shapePager;
    /**
     * Layer containers ordered newest first. addLayer inserts at index 0 while saveLayout appends
     * its child at the end, so list position 0 is the topmost drawn layer.
     */
    public ArrayList<View> layerViews;
    public FrameAdapter layerAdapter;
    public ArrayList<CategoryBackground> portraitCategories;
    public ArrayList<CategoryBackground> landscapeCategories;
    /**
     * Background last chosen from a category grid; applySelection marks it under its preference
     * key and loads it into the frame.
     */
    public BlendBackModel currentBackground;
    public ViewPager portraitPager;
    public ViewPager landscapePager;
    public TabLayout portraitTabs;
    public TabLayout shapeTabs;
    public int screenWidth;
    public TabLayout landscapeTabs;
    public PortraitPagerAdapter portraitAdapter;
    public AssetImageAdapter backgroundAdapter;
    public int screenHeight;
    public LandscapePagerAdapter landscapeAdapter;
    public LinearLayout colorOverlayLayout;
    public ImageView openPopupButton;
    public TextView moveUpText;
    public RecyclerView gradientRecyclerView;
    public ImageView shapeShowImage;
    public TextView moveDownText;
    public RecyclerView colorRecyclerView;
    public ImageView moveDownButton;
    public ActivityResultLauncher<Intent> resultLauncher;
    public ImageView moveUpButton;
    public ActivityResultLauncher<Intent> editLauncher;
    public ImageView frameImage;
    public ImageView blendIcon;
    public RelativeLayout saveLayout;
    public ImageView backgroundIcon;
    public ColorAdapter colorAdapter;
    public RelativeLayout topLayout;
    public ImageView addImageIcon;
    public GradientAdapter gradientAdapter;
    public RelativeLayout shapeViewLayout;
    public ImageView shapeIcon;
    /**
     * Size that backgrounds are scaled to fit, computed once in onCreate from the screen size.
     */
    public int frameWidth;
    public RelativeLayout shapeDeleteLayout;
    public ImageView opacityIcon;
    public int frameHeight;
    public RelativeLayout backgroundOptionLayout;
    public ImageView rewardImage;
    public CategoryPagerAdapter shapeAdapter;
    public RelativeLayout rewardLayout;
    public TextView blendText;
    /**
     * Latest feather job. A new drag step cancels it if it is still pending or running before
     * starting another.
     */
    public OpacityTask opacityTask;
    /**
     * Radius of the most recent feather applied. A new normal layer gets a sixth of its shorter
     * side, cut-cut layers get 0, and OpacityTask stores the dragged value here.
     */
    public int blendRadius;
    public TextView backgroundText;
    public TextView addImageText;
    /**
     * Whether currentBackground came from the landscape pager. It chooses both the pager
     * applySelection refreshes and the folder loadBlendBackground downloads into.
     */
    public boolean isLandscape;
    public TextView shapeText;
    public TextView rewardTimerText;
    public RecyclerView layerRecyclerView;
    public TextView backgroundTabButton;
    public RecyclerView freeRecyclerView;
    public TextView galleryTabButton;
    public ProgressBar progressBar;
    public TextView colorTabButton;
    public ProgressBar shapeProgressBar;
    public TextView freeBackgroundButton;
    public ProgressBar portraitProgressBar;
    public TextView portraitBackgroundButton;
    public ProgressBar landscapeProgressBar;
    public TextView landscapeBackgroundButton;
    public LinearLayout seekbarDisplay;
    public View gallerySelectedIndicator;
    public LinearLayout moveUpLayout;
    public View backgroundSelectedIndicator;
    public LinearLayout moveDownLayout;
    public View colorSelectedIndicator;
    public LinearLayout nestedScrollLayout;
    public View leftTabView;
    /**
     * True when the picker was opened for a background rather than for a new layer;
     * onActivityResult reads it to choose between cropImage and the cut-crop screen.
     */
    public boolean isFromGallery = false;
    /**
     * Bundled backgrounds: indices 0 to 13 are the bg folder and 14 to 21 the bglandscape folder.
     * The random background at start-up draws only from the first 14.
     */
    public String[] backgroundAssets = {"bg/bg1.jpg", "bg/bg2.jpg", "bg/bg3.jpg", "bg/bg4.jpg", "bg/bg5.jpg",
            "bg/bg6.jpg", "bg/bg7.jpg", "bg/bg8.jpg", "bg/bg9.jpg", "bg/bg10.jpg", "bg/bg11.jpg", "bg/bg12.jpg",
            "bg/bg13.jpg", "bg/bg14.jpg", "bglandscape/bgland1.jpg", "bglandscape/bgland2.jpg",
            "bglandscape/bgland3.jpg", "bglandscape/bgland4.jpg", "bglandscape/bgland5.jpg",
            "bglandscape/bgland6.jpg", "bglandscape/bgland7.jpg", "bglandscape/bgland8.jpg"};
    /**
     * Shape categories loaded from Firebase; shapesCategoryLoad fetches only while this list is
     * empty, so a successful load happens at most once.
     */
    public final ArrayList<CategoryBackground> shapeCategories = new ArrayList<>();
    /**
     * Grid position of currentBackground within the current category page, used by applySelection
     * to redraw that one cell.
     */
    public int selectedPosition = 0;
    /**
     * Position of the selected layer in layerViews, not its layerSizes index. FrameAdapter resyncs
     * it on bind, and the move arrows and move actions use it.
     */
    public int layerIndex = 0;
    /**
     * Set by the crop menu item so the UCrop result replaces the selected layer instead of being
     * treated as a picker crop; it is cleared when the result arrives or when the cut-out item is
     * chosen.
     */
    public boolean cropPending = false;
    /**
     * Size of the selected layer, copied from layerSizes in selectLayerView and passed to
     * featherEdges by OpacityTask.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Prepended to the background id to build both its preference key in applySelection and its
     * downloaded file name in loadBlendBackground.
     */
    public String filePrefix = "";
    /**
     * True only while the user drags the radius bar, so the setProgress calls in selectLayerView
     * do not start a feather job.
     */
    public boolean seekingOpacity = false;
    /**
     * While true, the next reward timer tick loads the offer image and shows the countdown;
     * resetSelection turns it back on.
     */
    public boolean rewardNotStarted = true;
    /**
     * layerSizes index of the selected layer, matched against base image tags by FrameAdapter to
     * draw the selection mark; -1 until a layer is selected.
     */
    public int selectedLayerIndex = -1;
    /**
     * The selected layer's children 1, 0 and 2 are held in these three fields. selectLayerView and
     * addLayer set them, and the popup menu, both seek bars and the cut-out and crop tasks read
     * them.
     */
    public ImageView blendedImage = null;
    public ImageView baseImage = null;
    public ImageView cutoutImage = null;
    public RelativeLayout selectedLayer = null;
    /**
     * Unfeathered bitmap of the selected layer, the source that OpacityTask feathers at each
     * radius change.
     */
    public Bitmap currentBitmap = null;
    /**
     * Set when a category's new badge is cleared; saveCategories writes the lists back only while
     * this is true.
     */
    public boolean categoriesChanged = false;

    /**
     * Opens the cut-out editor through resultLauncher, so its result comes back to
     * ActivityResultListener. CutoutTask passes a null path after putting the bitmap into the
     * application cache, while CropPrepareTask passes the name of the private file it wrote.
     */
    public static void startCutOut(BlendActivity context, String imagePath, boolean isCutCutImage) {
        Intent intent = new Intent(context.getApplicationContext(), CutOutActivity.class);
        intent.putExtra("imageUri", imagePath);
        intent.putExtra("isCutCutImage", isCutCutImage);
        intent.putExtra("isFromEdit", true);
        context.resultLauncher.launch(intent);
    }

    /**
     * Static so that callers holding only a BlendActivity can run it. In select mode it opens the
     * background panel on the portrait tab, loading categories only when neither pager exists yet
     * and refreshing the pages otherwise. Outside select mode it marks currentBackground as
     * unlocked and loads it into the frame.
     */
    public static void applySelection(BlendActivity context) {
        if (backgroundSelectMode) {
            if (context.backgroundOptionLayout.getVisibility() != View.VISIBLE) {
                context.hideView(context.shapeViewLayout);
                context.hideView(context.seekbarDisplay);
                context.highlightBottomTab(context.backgroundButton);
                context.slideInView(context.backgroundOptionLayout);
                context.selectBackgroundTab(context.portraitBackgroundButton);
                if (context.portraitAdapter == null && context.landscapeAdapter == null)
                    context.loadPortraitCategories();
                else context.notifyPagersChanged();
            } else context.notifyPagersChanged();
            // The reward help overlay is added to the back stack once, guarded by the IsHelpReward
            // flag, so onBackPressed can pop it with the back button.
            if (!PreferenceHelper.getBoolean(context.getApplicationContext(), "IsHelpReward")) {
                FragmentManager manager = context.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.fl_helpfragment, new BackgroundHelpFragment());
                transaction.addToBackStack(BackgroundHelpFragment.class.getName());
                transaction.commit();
                PreferenceHelper.putBoolean(context.getApplicationContext(), "IsHelpReward", true);
            }
        } else {
            // The id passes only if removing every run of non-digits leaves it unchanged, meaning
            // it holds digits alone: 42 passes, a42 does not.
            if (context.currentBackground != null)
                if (context.currentBackground.getId().replaceAll("\\D+", "").equals(context.currentBackground.getId())) {
                    if (context.isLandscape) {
                        // Stores true under filePrefix plus id, then redraws that cell on the
                        // current landscape page, found through the adapter's fragments map by the
                        // pager's current item.
                        PreferenceHelper.putBoolean(context.getApplicationContext(), context.filePrefix + context.currentBackground.getId(), true);
                        // The cell is redrawn and the background loaded only while
                        // selectedPosition is no greater than the page's item count.
                        if (context.selectedPosition <= ((CategoryFragment) context.landscapeAdapter.fragments.get(context.landscapePager.getCurrentItem())).adapter.getItemCount()) {
                            ((CategoryFragment) context.landscapeAdapter.fragments.get(context.landscapePager.getCurrentItem())).adapter.notifyItemChanged(context.selectedPosition);
                            context.loadBlendBackground(context.currentBackground, context.filePrefix, context.isLandscape);
                        }
                    } else {
                        // Same steps as the landscape branch, using the portrait pager and its
                        // BackgroundListFragment pages.
                        PreferenceHelper.putBoolean(context.getApplicationContext(), context.filePrefix + context.currentBackground.getId(), true);
                        if (context.selectedPosition <= ((BackgroundListFragment) context.portraitAdapter.fragments.get(context.portraitPager.getCurrentItem())).adapter.getItemCount()) {
                            ((BackgroundListFragment) context.portraitAdapter.fragments.get(context.portraitPager.getCurrentItem())).adapter.notifyItemChanged(context.selectedPosition);
                            context.loadBlendBackground(context.currentBackground, context.filePrefix, context.isLandscape);
                        }
                    }
                }
        }
    }

    /**
     * Sends a picked layer image to CutCropActivity through resultLauncher; the landscape extra is
     * always false from here.
     */
    public final void launchCutCrop(Uri data) {
        Intent cutCutMain = new Intent(getApplicationContext(), CutCropActivity.class);
        cutCutMain.putExtra("imageUriCrop", data.toString());
        cutCutMain.putExtra("selected_landscape", false);
        cutCutMain.putExtra("isFromDirectly", true);
        resultLauncher.launch(cutCutMain);
    }

    /**
     * Restores the unselected icon and white label for the one tab given; any other id changes
     * nothing.
     */
    public final void resetBottomTabs(View v) {
        switch (v.getId()) {
            case R.id.lladdimage:
                addImageIcon.setImageResource(R.drawable.addimage);
                addImageText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llbackground:
                backgroundIcon.setImageResource(R.drawable.background);
                backgroundText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llblendimage:
                blendIcon.setImageResource(R.drawable.opacity);
                blendText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llshape:
                shapeIcon.setImageResource(R.drawable.shape);
                shapeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
        }
    }

    /**
     * Fetches shape categories only when the device is online and the list is still empty, so
     * calls after a successful load do nothing, while an offline or failed attempt can be retried
     * from the no-internet view.
     */
    public final void shapesCategoryLoad() {
        if (checkConnection(noInternetShapeLayout) && shapeCategories != null && shapeCategories.size() <= 0) {
            shapeProgressBar.setVisibility(View.VISIBLE);
            BlendMeApplication.firebaseDatabase.child("Shapes/Category").orderByKey().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    onCategoriesFailed();
                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                    // Children arrive in key order because of orderByKey and are appended as they
                    // come, without sorting.
                    for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
                        CategoryBackground categoryData = child.getValue(CategoryBackground.class);
                        shapeCategories.add(categoryData);
                    }
                    // With no children the spinner stays visible and no pager is built.
                    if (shapeCategories.size() >= 1) {
                        shapeProgressBar.setVisibility(View.INVISIBLE);
                        shapeAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), shapeCategories, BlendActivity.this, screenWidth);
                        shapeTabs.setupWithViewPager(shapePager, false);
                        shapePager.setAdapter(shapeAdapter);
                    }
                }
            });
        }
    }

    /**
     * The pager adapters report POSITION_NONE for every page, so this rebuilds every live category
     * page; a pager whose adapter field is still null is skipped.
     */
    public final void notifyPagersChanged() {
        if (portraitAdapter != null) {
            Objects.requireNonNull(portraitPager.getAdapter()).notifyDataSetChanged();
        }
        if (landscapeAdapter != null) {
            Objects.requireNonNull(landscapePager.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Used when a category query is cancelled: shows a toast and slides the background panel away.
     */
    public void onCategoriesFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.dataloadfailed), Toast.LENGTH_LONG).show();
        hideView(backgroundOptionLayout);
    }

    /**
     * Builds the landscape pager once landscapeCategories is filled. The pager is linked to the
     * TabLayout before its adapter is set, so the tabs exist by the time the custom views are
     * applied. The selection listener is added after tab 0 is already selected, which is why tab 0
     * is styled and its badge cleared by hand at the end.
     */
    public final void setupLandscapeTabs() {
        landscapeProgressBar.setVisibility(View.INVISIBLE);
        Collections.sort(landscapeCategories, LandscapeNameComparator.INSTANCE);
        landscapeAdapter = new LandscapePagerAdapter(getSupportFragmentManager(), landscapeCategories);
        landscapeTabs.setupWithViewPager(landscapePager, false);
        landscapePager.setAdapter(landscapeAdapter);
        for (int i = 0; i < landscapeTabs.getTabCount(); i++) {
            TabLayout.Tab tab = landscapeTabs.getTabAt(i);
            if (tab != null) tab.setCustomView(landscapeAdapter.getTabView(i));
        }
        landscapeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // A selected tab turns yellow; if its category still carries the new flag, the flag is
            // cleared, the badge hidden and the lists marked for saving.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView txtTitle = v.findViewById(R.id.txt_title);
                    txtTitle.setTextColor(BlendActivity.this.getResources().getColor(R.color.yellow));
                    if (landscapeCategories.get(tab.getPosition()).getaBoolean()) {
                        landscapeCategories.get(tab.getPosition()).setaBoolean(Boolean.FALSE);
                        TextView txtTab = v.findViewById(R.id.txt_highlight);
                        txtTab.setVisibility(View.INVISIBLE);
                        categoriesChanged = true;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView txtTitle = v.findViewById(R.id.txt_title);
                    txtTitle.setTextColor(BlendActivity.this.getResources().getColor(R.color.off_white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab 0 was selected before the listener existed, so it gets the same treatment here.
        if (landscapeTabs.getTabAt(0) != null) {
            if (landscapeCategories != null && landscapeCategories.size() > 0) {
                TabLayout.Tab tabOne = landscapeTabs.getTabAt(0);
                View v = tabOne.getCustomView();
                if (v != null) {
                    TextView txtTitle = v.findViewById(R.id.txt_title);
                    txtTitle.setTextColor(getResources().getColor(R.color.yellow));
                }
                if (landscapeCategories.get(0).getaBoolean()) {
                    landscapeCategories.get(0).setaBoolean(Boolean.FALSE);
                    TextView txtTab = v.findViewById(R.id.txt_highlight);
                    txtTab.setVisibility(View.INVISIBLE);
                    categoriesChanged = true;
                }
            }
        }
    }

    /**
     * Same set-up as setupLandscapeTabs for the portrait list, sorted with NameComparator and
     * paged with PortraitPagerAdapter.
     */
    public final void setupPortraitTabs() {
        portraitProgressBar.setVisibility(View.INVISIBLE);
        Collections.sort(portraitCategories, NameComparator.INSTANCE);
        portraitAdapter = new PortraitPagerAdapter(getSupportFragmentManager(), portraitCategories);
        portraitTabs.setupWithViewPager(portraitPager, false);
        portraitPager.setAdapter(portraitAdapter);
        for (int i = 0; i < portraitTabs.getTabCount(); i++) {
            TabLayout.Tab tab = portraitTabs.getTabAt(i);
            if (tab != null) tab.setCustomView(portraitAdapter.getTabView(i));
        }
        portraitTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView txtTitle = v.findViewById(R.id.txt_title);
                    txtTitle.setTextColor(BlendActivity.this.getResources().getColor(R.color.yellow));
                    if (portraitCategories.get(tab.getPosition()).getaBoolean()) {
                        portraitCategories.get(tab.getPosition()).setaBoolean(Boolean.FALSE);
                        TextView txtTab = v.findViewById(R.id.txt_highlight);
                        txtTab.setVisibility(View.INVISIBLE);
                        categoriesChanged = true;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    TextView txtTitle = v.findViewById(R.id.txt_title);
                    txtTitle.setTextColor(BlendActivity.this.getResources().getColor(R.color.off_white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (portraitTabs.getTabAt(0) != null) {
            if (portraitCategories != null && portraitCategories.size() > 0) {
                TabLayout.Tab tabOne = portraitTabs.getTabAt(0);
                View v = tabOne.getCustomView();
                if (v != null) {
                    TextView txtTitle = v.findViewById(R.id.txt_title);
                    txtTitle.setTextColor(getResources().getColor(R.color.yellow));
                }
                if (portraitCategories.get(0).getaBoolean()) {
                    portraitCategories.get(0).setaBoolean(Boolean.FALSE);
                    TextView txtTab = v.findViewById(R.id.txt_highlight);
                    txtTab.setVisibility(View.INVISIBLE);
                    categoriesChanged = true;
                }
            }
        }
    }

    /**
     * Acts only when ads are removed: cancels the application's reward countdown if no reward is
     * waiting, and hides the reward banner when a live instance exists.
     */
    public final void stopRewardTimer() {
        if (BlendMeApplication.isAdsRemoved) {
            if (!BlendMeApplication.isRewardAvailable) {
                CountDownTimer timer = BlendMeApplication.instance.rewardTimer;
                if (timer != null) timer.cancel();
            }
            if (instance != null) instance.rewardLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaves select mode and restarts the application's reward countdown; setting rewardNotStarted
     * makes the next tick reload the banner image and show the timer.
     */
    public final void resetSelection() {
        selectedBackgrounds.clear();
        selectedBackgroundCount = 0;
        backgroundSelectMode = false;
        BlendMeApplication.rewardClaimed = true;
        rewardNotStarted = true;
        BlendMeApplication.instance.startRewardTimer();
    }

    /**
     * Writes each loaded list back under its preference key only when a badge was cleared, so the
     * cleared flags survive the next load from cache.
     */
    public final void saveCategories() {
        if (portraitCategories != null && categoriesChanged) {
            PreferenceHelper.putList(getApplicationContext(), "CATEGORYDATAPORT", portraitCategories);
        }
        if (landscapeCategories != null && categoriesChanged) {
            PreferenceHelper.putList(getApplicationContext(), "CATEGORYDATALAND", landscapeCategories);
        }
    }

    /**
     * Only the chosen layer gets a TransformTouchListener and every other layer's listener is
     * removed, so drag gestures move just the selected layer. The index is a position in
     * layerViews, where 0 is the newest.
     */
    public final void selectLayerIndex(int index) {
        layerIndex = index;
        for (int i = 0; i < layerViews.size(); i++) {
            View v = layerViews.get(i);
            if (index == i) {
                selectLayerView(v);
            } else {
                v.setOnTouchListener(null);
            }
        }
    }

    /**
     * Position 0 is the top layer, so up is enabled when layerIndex is above 0 and down when
     * another layer follows it: with three layers, position 0 allows only down, position 1 both,
     * and position 2 only up.
     */
    public final void updateArrowStates() {
        if (layerIndex > 0) {
            moveUpButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
            moveUpText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            moveUpLayout.setEnabled(true);
        } else {
            moveUpButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2), PorterDuff.Mode.MULTIPLY);
            moveUpText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2));
            moveUpLayout.setEnabled(false);
        }
        if (layerViews.size() - 1 > layerIndex) {
            moveDownButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
            moveDownText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            moveDownLayout.setEnabled(true);
        } else {
            moveDownButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2), PorterDuff.Mode.MULTIPLY);
            moveDownText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2));
            moveDownLayout.setEnabled(false);
        }
    }

    /**
     * Does nothing until a layer has been added. It reads the layer's children into the shared
     * fields in addLayer's order, base, blended, cutout, loads both seek bars from the blended
     * copy, copies the size from layerSizes by the base tag, and shows the base bitmap in the
     * shape preview.
     */
    public final void selectLayerView(View view) {
        if (layerSizes != null && layerSizes.size() > 0) {
            selectedLayer = (RelativeLayout) view;
            baseImage = (ImageView) selectedLayer.getChildAt(0);
            blendedImage = (ImageView) selectedLayer.getChildAt(1);
            cutoutImage = (ImageView) selectedLayer.getChildAt(2);
            if (blendedImage != null) {
                int alpha = blendedImage.getImageAlpha();
                // The border bar is the inverse of alpha: if its max is 255, alpha 230 shows as
                // progress 25.
                alpha = borderSeekBar.getMax() - alpha;
                borderSeekBar.setProgress(alpha);
            }
            int index = (Integer) baseImage.getTag();
            // A base tag past the end of layerSizes falls back to entry 0 for both the selection
            // mark and the size.
            if (layerSizes.size() > index) {
                selectedLayerIndex = index;
                // Rebinding lets FrameAdapter move the selection mark and resync layerIndex to the
                // list position.
                layerAdapter.notifyDataSetChanged();
                imageHeight = layerSizes.get(index).height;
                imageWidth = layerSizes.get(index).width;
            } else {
                selectedLayerIndex = 0;
                layerAdapter.notifyDataSetChanged();
                imageHeight = layerSizes.get(0).height;
                imageWidth = layerSizes.get(0).width;
            }
            Drawable drawable = baseImage.getDrawable();
            currentBitmap = ((BitmapDrawable) drawable).getBitmap();
            // The blended copy's content description holds its feather radius as text, so every
            // writer must keep it a parsable integer.
            opacitySeekBar.setProgress(Integer.parseInt((String) blendedImage.getContentDescription()));
            // Blended tag 0 enables the radius bar; any other tag disables it and shows the
            // delete-shape bar instead.
            if ((blendedImage.getTag().toString()).equals("0")) {
                setOpacityEnabled(true);
            } else {
                setOpacityEnabled(false);
            }
            shapeShowImage.setImageBitmap(currentBitmap);
            view.setOnTouchListener(new TransformTouchListener());
            updateArrowStates();
        }
    }

    /**
     * Decodes a bundled asset on the calling thread, scales it to fit the frame, and resizes
     * saveLayout to the scaled size so the layers sit exactly over the picture.
     */
    public void loadAssetBackground(String name) {
        progressBar.setVisibility(View.VISIBLE);
        frameImage.setBackground(null);
        Bitmap bitmap = AppUtils.loadAssetBitmap(getApplicationContext(), name);
        bitmap = AppUtils.scaleBitmap(bitmap, frameWidth, frameHeight);
        resizeFrame(bitmap.getWidth(), bitmap.getHeight());
        frameImage.setImageBitmap(bitmap);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Refetches from Firebase once a day has passed since the date stored under
     * CATEGORYDATALANDDATE; otherwise it uses the cached list, fetching only if nothing is cached
     * and the device is online. The pager is built on the first load only; later calls just hide
     * the spinner.
     */
    public final void loadLandscapeCategories() {
        landscapeProgressBar.setVisibility(View.VISIBLE);
        if (AppUtils.isDayPassed(getApplicationContext(), "CATEGORYDATALANDDATE")) {
            BlendMeApplication.firebaseDatabase.child("BlendMePhotoCatLandscape/Category").orderByKey().addListenerForSingleValueEvent(new LandCategoryLoadListener(this));
        } else {
            ArrayList<CategoryBackground> existingCategories = (ArrayList<CategoryBackground>) PreferenceHelper.getList(getApplicationContext(), "CATEGORYDATALAND");
            if (existingCategories == null) {
                if (checkConnection(noInternetLandLayout))
                    BlendMeApplication.firebaseDatabase.child("BlendMePhotoCatLandscape/Category").orderByKey().addListenerForSingleValueEvent(new LandCategoryLoadListener(this));
            } else {
                landscapeCategories = new ArrayList<>();
                landscapeCategories = (ArrayList<CategoryBackground>) PreferenceHelper.getList(getApplicationContext(), "CATEGORYDATALAND");
                if (landscapeAdapter == null) setupLandscapeTabs();
                else {
                    landscapeProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Same flow as loadLandscapeCategories for the portrait list, with the CATEGORYDATAPORTDATE
     * and CATEGORYDATAPORT keys.
     */
    public final void loadPortraitCategories() {
        portraitProgressBar.setVisibility(View.VISIBLE);
        if (AppUtils.isDayPassed(getApplicationContext(), "CATEGORYDATAPORTDATE")) {
            BlendMeApplication.firebaseDatabase.child("BlendMePhotoCategory/Category").orderByKey().addListenerForSingleValueEvent(new CategoryLoadListener(this));
        } else {
            ArrayList<CategoryBackground> existingCategories = (ArrayList<CategoryBackground>) PreferenceHelper.getList(getApplicationContext(), "CATEGORYDATAPORT");
            if (existingCategories == null) {
                if (checkConnection(noInternetPortLayout))
                    BlendMeApplication.firebaseDatabase.child("BlendMePhotoCategory/Category").orderByKey().addListenerForSingleValueEvent(new CategoryLoadListener(this));
            } else {
                portraitCategories = new ArrayList<>();
                portraitCategories = (ArrayList<CategoryBackground>) PreferenceHelper.getList(getApplicationContext(), "CATEGORYDATAPORT");
                if (portraitAdapter == null) setupPortraitTabs();
                else {
                    portraitProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns whether the network is up, hiding the given no-internet view when it is and showing
     * it when it is not. Being offline also hides both category spinners, whichever panel asked.
     */
    public final boolean checkConnection(View view) {
        if (AppUtils.isNetworkAvailable(this)) {
            view.setVisibility(View.GONE);
            return true;
        } else {
            landscapeProgressBar.setVisibility(View.INVISIBLE);
            portraitProgressBar.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Binds the views, sizes the edit area, loads the first layer from the intent and a starting
     * background, then registers the launchers and shows the first-run tips.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        // Published before anything else so that static helpers and the external listeners can
        // reach this screen.
        instance = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Fresh lists each time the screen is created, so layers from an earlier instance do not
        // carry over in the static layerSizes.
        layerViews = new ArrayList<>();
        layerSizes = new ArrayList<>();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        // Shared with the application object, where other code can read the width.
        BlendMeApplication.instance.screenWidth = screenWidth;

        borderSeekBar = findViewById(R.id.borderSeekbar);
        layerRecyclerView = findViewById(R.id.frameView);
        nestedScrollLayout = findViewById(R.id.nestedScrollBlend);
        progressBar = findViewById(R.id.progressbar);
        opacitySeekBar = findViewById(R.id.opacitySeekbar);
        seekbarDisplay = findViewById(R.id.seekbarDisplay);
        moveUpLayout = findViewById(R.id.ll_upView);
        moveDownLayout = findViewById(R.id.ll_downView);
        backgroundOptionLayout = findViewById(R.id.rl_backgroundoption);
        topLayout = findViewById(R.id.llTop);
        borderSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        frameImage = findViewById(R.id.frameImage);
        saveLayout = findViewById(R.id.relSave);
        moveUpButton = findViewById(R.id.img_move_up);
        moveDownButton = findViewById(R.id.img_move_down);
        moveUpText = findViewById(R.id.txt_move_up);
        moveDownText = findViewById(R.id.txt_move_down);
        openPopupButton = findViewById(R.id.imgopenPopup);
        blendIcon = findViewById(R.id.ivblend);
        backgroundIcon = findViewById(R.id.ivbackground);
        addImageIcon = findViewById(R.id.ivaddimage);
        shapeIcon = findViewById(R.id.ivshape);
        blendText = findViewById(R.id.txt_blend);
        backgroundText = findViewById(R.id.txt_background);
        addImageText = findViewById(R.id.txt_addimage);
        shapeText = findViewById(R.id.txt_shape);
        blendImageButton = findViewById(R.id.llblendimage);
        backgroundButton = findViewById(R.id.llbackground);
        popupMenuLayout = findViewById(R.id.ll_popup_menu);
        addImageButton = findViewById(R.id.lladdimage);
        shapeButton = findViewById(R.id.llshape);
        shapeProgressBar = findViewById(R.id.progressbarshape);
        portraitProgressBar = findViewById(R.id.pb_portrait);
        landscapeProgressBar = findViewById(R.id.pb_landscape);
        opacityIcon = findViewById(R.id.ivopacity);
        shapePager = findViewById(R.id.shapepager);
        shapeDeleteLayout = findViewById(R.id.rlshapedelete);
        shapeShowImage = findViewById(R.id.shapeshowimage);
        rewardImage = findViewById(R.id.imgreward);
        rewardTimerText = findViewById(R.id.txt_timer);
        rewardLayout = findViewById(R.id.rl_getreward);
        backgroundTabButton = findViewById(R.id.txt_background_btn);
        galleryTabButton = findViewById(R.id.txt_gallery_btn);
        colorTabButton = findViewById(R.id.txt_color_btn);
        gallerySelectedIndicator = findViewById(R.id.selected_gallery);
        freeRecyclerView = findViewById(R.id.freeRecyclerView);
        backgroundSelectedIndicator = findViewById(R.id.selected_background);
        galleryTabLayout = findViewById(R.id.ll_gallerview_tab);
        colorSelectedIndicator = findViewById(R.id.selected_color);
        noInternetPortLayout = findViewById(R.id.no_internet_port);
        noInternetLandLayout = findViewById(R.id.no_internet_land);
        noInternetShapeLayout = findViewById(R.id.no_internet_shape);
        leftTabView = findViewById(R.id.viewlefttab);
        rightTabView = findViewById(R.id.viewrighttab);
        freeBackgroundButton = findViewById(R.id.txt_free_background_btn);
        portraitBackgroundButton = findViewById(R.id.txt_potrait_background_btn);
        landscapeBackgroundButton = findViewById(R.id.txt_landscape_background_btn);
        shapeViewLayout = findViewById(R.id.llshapeview);
        landscapePager = findViewById(R.id.backgroundViewpagerLandscape);
        landscapeBackgroundLayout = findViewById(R.id.rl_backgroundViewpagerLandscape);
        portraitBackgroundLayout = findViewById(R.id.rl_backgroundViewpager);
        portraitPager = findViewById(R.id.backgroundViewpager);
        portraitTabs = findViewById(R.id.tab_layout);
        landscapeTabs = findViewById(R.id.tab_layoutLandscape);
        shapeTabs = findViewById(R.id.tab_shape_view);

        colorOverlayLayout = findViewById(R.id.ll_coloroverlay);
        gradientRecyclerView = findViewById(R.id.rvgradientbg);
        colorRecyclerView = findViewById(R.id.rvnormaltbg);

        findViewById(R.id.img_frameview).setOnClickListener(this);
        shapeShowImage.setOnClickListener(this);

        backgroundTabButton.setOnClickListener(this);
        galleryTabButton.setOnClickListener(this);
        colorTabButton.setOnClickListener(this);

        freeBackgroundButton.setOnClickListener(this);
        portraitBackgroundButton.setOnClickListener(this);
        landscapeBackgroundButton.setOnClickListener(this);

        noInternetLandLayout.setOnClickListener(this);
        noInternetPortLayout.setOnClickListener(this);
        noInternetShapeLayout.setOnClickListener(this);

        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // the edit area leaves room for the top and bottom bars
        int barHeight = Math.round(getResources().getDimension(R.dimen.fivezero));
        // Example: on a screen 1920 px tall with the dimension resolving to 100 px, the frame is
        // 1920 minus 200, so 1720 px tall, and as wide as the screen.
        frameHeight = screenHeight - (Math.round(getResources().getDimension(R.dimen.fivezero)) + barHeight);
        frameWidth = screenWidth;
        RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        tParams.width = frameWidth;
        tParams.height = frameHeight;
        topLayout.setLayoutParams(tParams);
        topLayout.requestLayout();

        gradientRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, RecyclerView.HORIZONTAL, false));
        colorRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, RecyclerView.HORIZONTAL, false));
        layerRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        layerRecyclerView.setNestedScrollingEnabled(false);
        freeRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));

        // The extras carry the first layer: with AppUtils.paused set, imageUri names a private
        // file that readBitmapFile decodes; otherwise it is loaded as a Glide source through
        // loadBitmapFromUrl.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (AppUtils.paused) {
                try {
                    Bitmap scaledBitmap = readBitmapFile(getIntent().getStringExtra("imageUri"));
                    addLayer(scaledBitmap, true);
                } catch (Exception ef) {
                    Toast.makeText(getApplicationContext(), getString(R.string.image_not_found)
                            , Toast.LENGTH_SHORT).show();
                }
            } else {
                loadBitmapFromUrl(getIntent().getStringExtra("imageUri"));
            }
        }

        // A pending value left in AppUtils becomes the background, fitted to the frame; otherwise
        // one of the bundled assets is picked at random.
        if (AppUtils.busy) {
            String pendingUri = AppUtils.pendingValue;
            frameImage.setBackground(null);
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).asDrawable().load(pendingUri)
                    .transform(new ResizeTransformation(frameWidth, frameHeight))
                    .listener(new ForegroundImageListener(this)).submit();
        } else {
            // nextInt(14) yields 0 to 13, so only the bg folder entries are used.
            String randomAsset = backgroundAssets[new Random().nextInt(14)];
            loadAssetBackground(randomAsset);
        }
        blendImageButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        openPopupButton.setOnClickListener(this);
        findViewById(R.id.imgdclosebackground).setOnClickListener(this);
        findViewById(R.id.imgdcloseshape).setOnClickListener(this);
        rewardLayout.setOnClickListener(this);

        portraitTabs.addOnTabSelectedListener(new TabSelectionListener(this));

        // Hides the reward banner up front when ads are removed; otherwise a rewarded ad is
        // preloaded.
        stopRewardTimer();
        if (!BlendMeApplication.isAdsRemoved) {
            RewardedAdManager.getInstance().loadRewardedAd(this);
        }

        // Both launchers are registered during onCreate because the activity result API requires
        // registration before the activity is started. resultLauncher carries the cut-out and
        // cut-crop screens; editLauncher results go to ResultListener.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this));
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this));

        // The first run shows three tips in sequence, each shown once under its own key; later
        // runs post clicks on the background tab and its portrait sub-tab so the panel opens after
        // layout.
        if (!PreferenceHelper.getBoolean(getApplicationContext(), "IsBubbleOnce")) {
            BubbleShowCaseBuilder bubbleShowCaseBuilder1 = new BubbleShowCaseBuilder(this);
            bubbleShowCaseBuilder1.title(getResources().getString(R.string.new_background));
            bubbleShowCaseBuilder1.description(getResources().getString(R.string.instract_background));
            bubbleShowCaseBuilder1.targetView(backgroundButton);
            bubbleShowCaseBuilder1.backgroundColorResourceId(R.color.full_black);
            bubbleShowCaseBuilder1.showOnce("case1");
            BubbleShowCaseBuilder bubbleShowCaseBuilder2 = new BubbleShowCaseBuilder(this);
            bubbleShowCaseBuilder2.description(getResources().getString(R.string.instract_add_image));
            bubbleShowCaseBuilder2.targetView(addImageButton);
            bubbleShowCaseBuilder2.backgroundColorResourceId(R.color.full_black);
            bubbleShowCaseBuilder2.showOnce("case2");
            BubbleShowCaseBuilder bubbleShowCaseBuilder4 = new BubbleShowCaseBuilder(this);
            bubbleShowCaseBuilder4.title(getString(R.string.manage_img_msg));
            bubbleShowCaseBuilder4.listener(new HelpBubbleCloseListener(this));
            bubbleShowCaseBuilder4.targetView(openPopupButton);
            bubbleShowCaseBuilder4.backgroundColorResourceId(R.color.full_black);
            bubbleShowCaseBuilder4.showOnce("case4");
            BubbleShowCaseSequence sequence = new BubbleShowCaseSequence();
            sequence.addShowCase(bubbleShowCaseBuilder1);
            sequence.addShowCase(bubbleShowCaseBuilder2);
            sequence.addShowCase(bubbleShowCaseBuilder4);
            sequence.show();
        } else {
            backgroundButton.post(new Runnable() {
                @Override
                public void run() {
                    backgroundButton.performClick();
                    portraitBackgroundButton.performClick();
                }
            });
        }
    }

    /** The picture at the given size with its edges fading out over the radius. */
    public static Bitmap featherEdges(Bitmap source, float radius, int width, int height) {
        // Draws into a fresh ARGB bitmap at least 1 by 1 in size, since createBitmap rejects a
        // zero dimension.
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The source is stretched to the output size first, so the fades below work on the final
        // pixels.
        canvas.drawBitmap(Bitmap.createScaledBitmap(source, out.getWidth(), out.getHeight(), true), 0, 0, null);
        // The fade width is kept between 1 and half the shorter side, so opposite strips never
        // cross the middle: width 600, height 400 and radius 500 give 200, and radius 0 gives 1.
        float r = Math.max(1f, Math.min(radius, Math.min(width, height) / 2f));
        Paint fade = new Paint();
        // DST_IN keeps the drawn picture and multiplies its alpha by the paint's alpha, so each
        // gradient strip fades the picture from fully clear at the border to unchanged at r pixels
        // in.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fade.setShader(new LinearGradient(0, 0, r, 0, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        // Left strip: with r 100, column 0 becomes fully clear, column 50 about half and column
        // 100 onward unchanged. Corners are covered by two strips and fade faster.
        canvas.drawRect(0, 0, r, height, fade);
        // Right strip, with its gradient running from the right border inward.
        fade.setShader(new LinearGradient(width, 0, width - r, 0, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(width - r, 0, width, height, fade);
        // Top strip, running down from the top border.
        fade.setShader(new LinearGradient(0, 0, 0, r, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, r, fade);
        // Bottom strip, running up from the bottom border.
        fade.setShader(new LinearGradient(0, height, 0, height - r, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height - r, width, height, fade);
        return out;
    }

    /**
     * Loads a layer picture asynchronously with both caches off, so a file rewritten under the
     * same path, such as the fixed crop output, is read fresh; the result goes to
     * BackgroundImageSetter.
     */
    public final void loadBitmapFromUrl(String url) {
        Glide.with(getApplicationContext()).asDrawable().load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true))
                .listener(new BackgroundImageSetter()).submit();
    }

    /** Adds the loaded picture as a new layer. */
    public class BackgroundImageSetter implements RequestListener {
        /**
         * Outer activity, exposed for the runnable this listener hands its drawable to.
         */
        public final BlendActivity activity = BlendActivity.this;

        /**
         * A submitted request can call back off the main thread, so the view work is posted with
         * runOnUiThread; returning false lets Glide still complete its own target.
         */
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable foregroundDrawable = (Drawable) resource;

            runOnUiThread(new SetBackgroundBitmapRunnable(this, foregroundDrawable));

            return false;
        }

        /**
         * A failed load is ignored and no layer is added.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
            return false;
        }
    }

    /** Applies the cropped gallery picture as the background. */
    public class BackgroundHolder implements RequestListener {
        /**
         * Outer activity, exposed for ApplyBackgroundBitmapTask.
         */
        public final BlendActivity activity = BlendActivity.this;

        /**
         * Posts the cropped drawable to the main thread, where ApplyBackgroundBitmapTask applies
         * it.
         */
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable foregroundDrawable = (Drawable) resource;

            runOnUiThread(new ApplyBackgroundBitmapTask(this, foregroundDrawable));
            return false;
        }

        /**
         * On failure the user gets a toast, posted to the main thread.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show());
            return false;
        }
    }

    /**
     * Decodes a file from the app's private files directory; returns null if the file is missing
     * or unreadable, and addLayer ignores a null bitmap.
     */
    public final Bitmap readBitmapFile(String fileName) {
        Bitmap bitmap = null;
        try {
            FileInputStream stream = openFileInput(fileName);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Uses the menucheck drawable as the Next icon only if its resource name resolves; otherwise
     * the item keeps its inflated look.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_blend, menu);
        boolean hasCheckIcon = false;
        try {
            String resourceName = null;
            try {
                resourceName = getResources().getResourceName(R.drawable.menucheck);
            } catch (Resources.NotFoundException e) {
                // the check icon is missing, keep the default item
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resourceName != null) {
                hasCheckIcon = true;
            }
            if (hasCheckIcon) {
                menu.findItem(R.id.txtNext).setIcon(R.drawable.menucheck);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Next renders saveLayout, background and all layers, at its layout size into one bitmap and
     * hands it to FinalizeTask; with no layer present it only shows a toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.txtNext) {
            System.gc();
            try {
                // layers are created with id 1, so this checks that at least one image was added
                final RelativeLayout relateParentView = findViewById(1);
                if (relateParentView != null) {
                    Bitmap bm = Bitmap.createBitmap(saveLayout.getLayoutParams().width, saveLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                    Canvas bmcanvas = new Canvas(bm);
                    // Lays the frame out at its current bounds before drawing, so the canvas
                    // receives the present child positions.
                    saveLayout.layout(saveLayout.getLeft(), saveLayout.getTop(), saveLayout.getRight(), saveLayout.getBottom());
                    saveLayout.draw(bmcanvas);
                    new FinalizeTask().execute(bm);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles one level of UI per press, in order: the help overlay, the background panel, the
     * shape panel, the blend panel, and finally an exit confirmation.
     */
    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fl_helpfragment);
        if (frag != null) {
            if (frag instanceof BackgroundHelpFragment)
                getSupportFragmentManager().popBackStack();
        } else if (backgroundOptionLayout.getVisibility() == View.VISIBLE) {
            // In select mode, backing out with no picks asks before leaving, and with picks it
            // saves them instead of closing the panel.
            if (backgroundSelectMode) {
                if (selectedBackgrounds.size() == 0) {
                    String msgDialog = getString(R.string.without_select_background_msg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(msgDialog);
                    builder.setPositiveButton(R.string.yes, new ResetBlendListener(this));
                    builder.setNegativeButton(R.string.no, DismissDialogListener.instance);
                    builder.setCancelable(false);
                    builder.show();
                } else saveSelectedBackgrounds();
            } else {
                // Outside select mode the cleared badges are saved before the panel slides away.
                saveCategories();
                hideView(backgroundOptionLayout);
            }
        } else if (shapeViewLayout.getVisibility() == View.VISIBLE) {
            hideView(shapeViewLayout);
        } else if (seekbarDisplay.getVisibility() == View.VISIBLE) {
            hideView(seekbarDisplay);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.alert_changes_dialog);
            builder.setPositiveButton(R.string.yes, new ExitDialogListener(this));
            builder.setNegativeButton(R.string.no, ExitCancelListener.INSTANCE);
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void onDestroy() {
        AppUtils.dismissProgress();
        super.onDestroy();
    }

    /**
     * Border bar changes apply at once to the selected blended copy; radius bar changes start a
     * feather job only during a user drag, replacing any job not yet finished.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.borderSeekbar:
                try {
                    // Inverted so that moving the bar right lowers the alpha: if the max is 255,
                    // progress 55 gives alpha 200.
                    progress = borderSeekBar.getMax() - progress;
                    blendedImage.setImageAlpha(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.opacitySeekbar:
                try {
                    if (seekingOpacity) {
                        // A cancelled AsyncTask never reaches onPostExecute, so during a fast drag
                        // only the newest radius is written to the view.
                        if (opacityTask != null && opacityTask.getStatus() == AsyncTask.Status.RUNNING) {
                            opacityTask.cancel(true);
                        }
                        opacityTask = new OpacityTask();
                        opacityTask.execute(progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Marks the start of a user drag on the radius bar, the only time onProgressChanged renders.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.opacitySeekbar) {
            seekingOpacity = true;
        }
    }

    /**
     * Ends the drag, so later programmatic progress changes do not render.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.opacitySeekbar) {
            seekingOpacity = false;
        }
    }

    /**
     * Every view wired to this activity needs a case here, since an unknown id throws. Cases that
     * return skip the tail after the switch; only the two close buttons break and reach it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the layer list with a 700 ms slide from or to its parent's bottom edge.
            case R.id.img_frameview: {
                View view = nestedScrollLayout;
                if (view.getVisibility() == View.INVISIBLE) {
                    final Animation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 0,
                            Animation.RELATIVE_TO_PARENT, 1,
                            Animation.RELATIVE_TO_PARENT, 0);
                    animation.setDuration(700);
                    animation.setInterpolator(new AnticipateOvershootInterpolator());
                    view.startAnimation(animation);
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                final Animation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 1);
                animation.setDuration(700);
                animation.setInterpolator(new AnticipateOvershootInterpolator());
                view.startAnimation(animation);
                view.setVisibility(View.INVISIBLE);
                return;
            }
            case R.id.imgdclosebackground:
                // In select mode the close button saves the picks, and saveSelectedBackgrounds
                // decides what happens with an empty list.
                if (backgroundSelectMode) {
                    saveSelectedBackgrounds();
                    break;
                }
                saveCategories();
                hideView(backgroundOptionLayout);
                break;
            case R.id.imgdcloseshape:
                break;
            // The layer menu needs a selected layer; before one is touched a hint is shown
            // instead.
            case R.id.imgopenPopup:
                if (selectedLayer != null) {
                    togglePopupMenu();
                    return;
                }
                Toast.makeText(getApplicationContext(), R.string.touch_image, Toast.LENGTH_LONG).show();
                return;
            // Clearing isFromGallery routes the picked image to the cut-crop screen as a new
            // layer.
            case R.id.lladdimage:
                isFromGallery = false;
                hideView(seekbarDisplay);
                hideView(backgroundOptionLayout);
                hideView(shapeViewLayout);
                highlightBottomTab(addImageButton);
                openImagePicker();
                return;
            case R.id.llbackground:
                highlightBottomTab(backgroundButton);
                hideView(shapeViewLayout);
                hideView(seekbarDisplay);
                slideInView(backgroundOptionLayout);
                // Opening the panel from the bottom tab always leaves select mode, and builds the
                // free asset grid on first use.
                backgroundSelectMode = false;
                if (backgroundAdapter == null) {
                    backgroundAdapter = new AssetImageAdapter(getApplicationContext(), backgroundAssets, new BackgroundSelectListener(), screenWidth);
                    freeRecyclerView.setAdapter(backgroundAdapter);
                    selectBackgroundTab(freeBackgroundButton);
                }
                selectSubTab(backgroundTabButton);
                return;
            case R.id.llblendimage:
                highlightBottomTab(blendImageButton);
                hideView(backgroundOptionLayout);
                hideView(shapeViewLayout);
                slideInView(seekbarDisplay);
                return;
            case R.id.llshape:
                highlightBottomTab(shapeButton);
                hideView(seekbarDisplay);
                hideView(backgroundOptionLayout);
                slideInView(shapeViewLayout);
                shapesCategoryLoad();
                return;
            // Retry taps on the offline views show the spinner and reload the matching list.
            case R.id.no_internet_land:
                landscapeProgressBar.setVisibility(View.VISIBLE);
                loadLandscapeCategories();
                return;
            case R.id.no_internet_port:
                portraitProgressBar.setVisibility(View.VISIBLE);
                loadPortraitCategories();
                return;
            case R.id.no_internet_shape:
                shapesCategoryLoad();
                return;
            case R.id.rl_getreward:
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    Bundle fbundle = new Bundle();
                    fbundle.putInt("Portrait", 1);
                    BlendMeApplication.analytics.logEvent("ClickRewardCount", fbundle);
                    // The offered count comes from remote config on each tap and fills both dialog
                    // texts.
                    rewardBackgroundCount = (int) BlendMeApplication.remoteConfig.getLong("RewardBackground");
                    AlertDialog.Builder offerBuilder = new AlertDialog.Builder(this);
                    View offerView = getLayoutInflater().inflate(R.layout.customofferdialog, null);
                    offerBuilder.setView(offerView);
                    AlertDialog dialog = offerBuilder.create();
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView dialogClose = offerView.findViewById(R.id.iv_closedialog);
                    LinearLayout watchVideoButton = offerView.findViewById(R.id.llwatchvideo);
                    TextView txttitle = offerView.findViewById(R.id.txttitlereward);
                    TextView txtdescription = offerView.findViewById(R.id.txtdescription);
                    txttitle.setText(String.format(getResources().getString(R.string.getbackgrounds), rewardBackgroundCount));
                    txtdescription.setText(String.format(getResources().getString(R.string.watch_a_video_offer_dialog), rewardBackgroundCount));
                    watchVideoButton.setOnClickListener(new BackgroundRewardClickListener(this, dialog));
                    dialogClose.setOnClickListener(new DismissListener(dialog));
                    dialog.show();
                    return;
                }
                Toast.makeText(getApplicationContext(), getResources().
                        getString(R.string.no_connection), Toast.LENGTH_LONG).show();
                return;
            // Tapping the shape preview asks before RemoveShapeListener removes the shape.
            case R.id.shapeshowimage: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.shape_delete_alert);
                builder.setPositiveButton(R.string.yes, new RemoveShapeListener(this));
                builder.setNegativeButton(R.string.no, DismissOnlyListener.INSTANCE);
                builder.setCancelable(false);
                builder.show();
                return;
            }
            case R.id.txt_background_btn:
                selectSubTab(backgroundTabButton);
                return;
            case R.id.txt_color_btn:
                selectSubTab(colorTabButton);
                return;
            case R.id.txt_free_background_btn:
                selectBackgroundTab(freeBackgroundButton);
                return;
            // Sets isFromGallery before opening the picker so the result is cropped as a
            // background.
            case R.id.txt_gallery_btn:
                isFromGallery = true;
                openImagePicker();
                selectSubTab(galleryTabButton);
                return;
            case R.id.txt_landscape_background_btn:
                selectBackgroundTab(landscapeBackgroundButton);
                return;
            case R.id.txt_potrait_background_btn:
                selectBackgroundTab(portraitBackgroundButton);
                return;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
        // Reached only by the two close-button cases.
        if (shapeViewLayout.getVisibility() == View.VISIBLE) {
            hideView(shapeViewLayout);
        }
    }

    /**
     * Highlights one of the three sub-tabs in yellow and shows its content, hiding the other two;
     * an id that matches none changes nothing.
     */
    public final void selectSubTab(View textView) {
        if (textView.getId() == R.id.txt_background_btn) {
            backgroundTabButton.setTextColor(getResources().getColor(R.color.yellow));
            galleryTabButton.setTextColor(getResources().getColor(R.color.white));
            colorTabButton.setTextColor(getResources().getColor(R.color.white));
            backgroundSelectedIndicator.setVisibility(View.VISIBLE);
            gallerySelectedIndicator.setVisibility(View.INVISIBLE);
            colorSelectedIndicator.setVisibility(View.INVISIBLE);
            colorOverlayLayout.setVisibility(View.INVISIBLE);
            galleryTabLayout.setVisibility(View.INVISIBLE);
        } else if (textView.getId() == R.id.txt_gallery_btn) {
            galleryTabButton.setTextColor(getResources().getColor(R.color.yellow));
            backgroundTabButton.setTextColor(getResources().getColor(R.color.white));
            colorTabButton.setTextColor(getResources().getColor(R.color.white));
            backgroundSelectedIndicator.setVisibility(View.INVISIBLE);
            gallerySelectedIndicator.setVisibility(View.VISIBLE);
            colorSelectedIndicator.setVisibility(View.INVISIBLE);
            colorOverlayLayout.setVisibility(View.INVISIBLE);
            galleryTabLayout.setVisibility(View.VISIBLE);
        } else if (textView.getId() == R.id.txt_color_btn) {
            colorOverlayLayout.setVisibility(View.VISIBLE);
            // the color lists are created the first time the tab is opened
            if (colorAdapter == null || gradientAdapter == null) {
                colorAdapter = new ColorAdapter(this, BlendMeApplication.instance.getColors());
                colorRecyclerView.setAdapter(colorAdapter);
                gradientAdapter = new GradientAdapter(this, BlendMeApplication.instance.getGradientColors());
                gradientRecyclerView.setAdapter(gradientAdapter);
            }
            colorTabButton.setTextColor(getResources().getColor(R.color.yellow));
            backgroundTabButton.setTextColor(getResources().getColor(R.color.white));
            galleryTabButton.setTextColor(getResources().getColor(R.color.white));
            backgroundSelectedIndicator.setVisibility(View.INVISIBLE);
            gallerySelectedIndicator.setVisibility(View.INVISIBLE);
            colorSelectedIndicator.setVisibility(View.VISIBLE);
            galleryTabLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Portrait and landscape tabs reload their category lists on every selection, which builds
     * each pager only the first time; the free tab just shows the asset grid.
     */
    public final void selectBackgroundTab(View textView) {
        if (textView.getId() == R.id.txt_potrait_background_btn) {
            loadPortraitCategories();
            portraitBackgroundLayout.setVisibility(View.VISIBLE);
            landscapeBackgroundLayout.setVisibility(View.INVISIBLE);
            freeRecyclerView.setVisibility(View.INVISIBLE);
            portraitBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundSelected);
            landscapeBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundUNSelected);
            freeBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundUNSelectedFree);
            portraitBackgroundButton.setBackgroundResource(R.drawable.selected_border_top_bottom_tab);
            leftTabView.setBackgroundColor(getResources().getColor(R.color.yellow));
            rightTabView.setBackgroundColor(getResources().getColor(R.color.yellow));
            freeBackgroundButton.setBackgroundResource(0);
            landscapeBackgroundButton.setBackgroundResource(0);
        } else if (textView.getId() == R.id.txt_landscape_background_btn) {
            loadLandscapeCategories();
            landscapeBackgroundLayout.setVisibility(View.VISIBLE);
            portraitBackgroundLayout.setVisibility(View.INVISIBLE);
            freeRecyclerView.setVisibility(View.INVISIBLE);
            landscapeBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundSelected);
            freeBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundUNSelectedFree);
            portraitBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundUNSelected);
            landscapeBackgroundButton.setBackgroundResource(R.drawable.selected_border_right_tab);
            rightTabView.setBackgroundColor(getResources().getColor(R.color.yellow));
            leftTabView.setBackgroundColor(getResources().getColor(R.color.color_grey));
            portraitBackgroundButton.setBackgroundResource(0);
            freeBackgroundButton.setBackgroundResource(0);
        } else if (textView.getId() == R.id.txt_free_background_btn) {
            rightTabView.setBackgroundColor(getResources().getColor(R.color.color_grey));
            leftTabView.setBackgroundColor(getResources().getColor(R.color.yellow));
            freeBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundSelectedFree);
            portraitBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundUNSelected);
            landscapeBackgroundButton.setTextAppearance(this, R.style.TabTextStyleBackgroundUNSelected);
            landscapeBackgroundButton.setBackgroundResource(0);
            portraitBackgroundButton.setBackgroundResource(0);
            freeBackgroundButton.setBackgroundResource(R.drawable.selected_border_left_tab);

            freeRecyclerView.setVisibility(View.VISIBLE);
            landscapeBackgroundLayout.setVisibility(View.INVISIBLE);
            portraitBackgroundLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a progress dialog, then uses the already downloaded file if it exists in the portrait
     * or landscape folder, or downloads it there with FileDownloader and lets BlendLoadCallback
     * continue. The file name is prefix plus id plus the extension taken from the URL, so each
     * background is fetched once per prefix.
     */
    public void loadBlendBackground(BlendBackModel backgroundData, String prefix, boolean landscape) {
        AppUtils.showProgress(this, 1);
        String destPath = landscape ? BlendMeApplication.appPaths.landscapeDir : BlendMeApplication.appPaths.portraitDir;
        String path = destPath + "/" + prefix + backgroundData.getId() + AppUtils.getFileExtension(backgroundData.getUrl());
        if (AppUtils.fileExists(path)) {
            loadFileBitmap(path);
        } else {
            String urlAddress = backgroundData.getUrl();
            String pathAddress = prefix + backgroundData.getId() + AppUtils.getFileExtension(backgroundData.getUrl());
            if (destPath != null) {
                String destinationPath = FileDownloadUtils.generateFilePath(destPath, pathAddress);
                BaseDownloadTask request = FileDownloader.getImpl().create(urlAddress);
                request.setPath(destinationPath, false);
                request.setCallbackProgressTimes(300);
                request.setMinIntervalUpdateSpeed(400);
                request.setListener(new BlendLoadCallback(this));
                request.start();
            }
        }
    }

    /**
     * Decodes the file, scales it to fit the frame, shows it, resizes saveLayout to match and
     * closes the progress dialog opened by loadBlendBackground.
     */
    public final void loadFileBitmap(String path) {
        Bitmap bitmap = AppUtils.scaleBitmap(BitmapFactory.decodeFile(path), frameWidth, frameHeight);
        frameImage.setImageBitmap(bitmap);
        resizeFrame(bitmap.getWidth(), bitmap.getHeight());
        AppUtils.dismissProgress();
    }

    /**
     * Rebuilds the selected layer as a normal feathered layer from its cut-out copy: resets the
     * blended tag to 0, picks the default radius, feathers, sets alpha 230 and reselects the layer
     * so both bars follow.
     */
    public void applyDefaultBlend() {
        Bitmap bitmap = ((BitmapDrawable) cutoutImage.getDrawable()).getBitmap();
        if (bitmap != null) {
            if (blendedImage != null && baseImage != null) {
                blendedImage.setTag("0");
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // default edge size is a sixth of the shorter side
                if (height < width) {
                    // Integer division: for 600 by 400, 400 / 3 is 133 and then 66.
                    blendRadius = height / 3 / 2;
                } else if (width < height) {
                    blendRadius = width / 3 / 2;
                } else {
                    blendRadius = width / 3 / 2;
                }
                baseImage.setImageBitmap(bitmap);
                Bitmap blendedBitmap = featherEdges(bitmap, blendRadius, width, height);
                blendedImage.setContentDescription("" + blendRadius);
                blendedImage.setImageAlpha(230);
                blendedImage.setImageBitmap(blendedBitmap);
                currentBitmap = ((BitmapDrawable) baseImage.getDrawable()).getBitmap();
                selectLayerView(selectedLayer);
                shapeDeleteLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offers a rewarded video or a purchase; each button's listener receives the dialog so it can
     * close it.
     */
    public void showVideoAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewMine = getLayoutInflater().inflate(R.layout.customvideoadsdialog, null);
        builder.setView(viewMine);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView dialogClose = viewMine.findViewById(R.id.iv_closedialog);
        LinearLayout watchVideoButton = viewMine.findViewById(R.id.llwatchvideo);
        LinearLayout purchaseButton = viewMine.findViewById(R.id.llbuynow);
        watchVideoButton.setOnClickListener(new WatchVideoClickListener(this, dialog));
        purchaseButton.setOnClickListener(new PurchaseClickListener(this, dialog));
        dialogClose.setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }

    /**
     * Slides the layer menu up or down with the matching animation and swaps the button icon to
     * show its state.
     */
    public final void togglePopupMenu() {
        if (popupMenuLayout.getVisibility() == View.VISIBLE) {
            if (popupMenuLayout.getVisibility() == View.VISIBLE) {
                Animation slide_up =
                        AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.menu_show_down_tr);
                popupMenuLayout.startAnimation(slide_up);
                popupMenuLayout.setVisibility(View.INVISIBLE);
                openPopupButton.setImageResource(R.drawable.add_popup);
            }
        } else {
            Animation slide_up =
                    AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.menu_show_up_tr);
            popupMenuLayout.startAnimation(slide_up);
            popupMenuLayout.setVisibility(View.VISIBLE);
            openPopupButton.setImageResource(R.drawable.close_popup);
        }
    }

    /**
     * Runs one popup action on the selected layer, then toggles the menu closed.
     */
    public void menuClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_saveView:
                if (cutoutImage.getDrawable() != null) {
                    new SaveStickerTask(this).execute(((BitmapDrawable) cutoutImage.getDrawable()).getBitmap());
                }
                break;
            case R.id.ll_upView: {
                // Moving up swaps with the previous list entry, which is drawn above. Example:
                // children A, B, C with C newest, so the list is C, B, A; moving B at position 1
                // removes B and C, puts C at B's old child index 1 and B at index 2, giving A, C,
                // B, and the list becomes B, C, A.
                int indexOfChild = saveLayout.indexOfChild(selectedLayer);
                if (layerIndex > 0) {
                    View upperLayer = layerViews.get(layerIndex - 1);
                    int upperIndex = saveLayout.indexOfChild(upperLayer);
                    saveLayout.removeView(selectedLayer);
                    saveLayout.removeView(upperLayer);
                    saveLayout.addView(upperLayer, indexOfChild);
                    saveLayout.addView(selectedLayer, upperIndex);
                    Collections.swap(layerViews, layerIndex, layerIndex - 1);
                    // layerIndex is not changed here; rebinding finds the selected tag at its new
                    // position and stores that.
                    layerAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.ll_crop:
                // The crop result will replace this layer's bitmap, through the UCrop branch of
                // onActivityResult.
                cropPending = true;
                new CropPrepareTask().execute();
                break;
            case R.id.ll_cutcut:
                // A layer whose blended tag is 1 is first rebuilt with the default feather before
                // the cut-out editor opens.
                cropPending = false;
                if (blendedImage.getTag().toString().equals("1")) {
                    applyDefaultBlend();
                }
                new CutoutTask().execute();
                break;
            case R.id.ll_delete: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.delete_alert);
                builder.setPositiveButton(R.string.yes, new RemoveViewListener(this));
                builder.setNegativeButton(R.string.no, CloseDialogListener.INSTANCE);
                builder.setCancelable(false);
                builder.show();
                break;
            }
            case R.id.ll_downView: {
                // Mirror of moving up. With children A, B, C and list C, B, A, moving B down
                // removes B and A, puts B at A's old child index 0 and A at index 1, giving B, A,
                // C, and the list becomes C, A, B.
                int indexOfChild = saveLayout.indexOfChild(selectedLayer);
                if (layerViews.size() - 1 > layerIndex) {
                    View lowerLayer = layerViews.get(layerIndex + 1);
                    int lowerIndex = saveLayout.indexOfChild(lowerLayer);
                    saveLayout.removeView(selectedLayer);
                    saveLayout.removeView(lowerLayer);
                    saveLayout.addView(selectedLayer, lowerIndex);
                    saveLayout.addView(lowerLayer, indexOfChild);
                    Collections.swap(layerViews, layerIndex, layerIndex + 1);
                    layerAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.ll_duplicate:
                if (blendedImage != null) {
                    // The copy keeps the cut-cut state read from the cut-out tag.
                    if (cutoutImage.getTag().toString().equals("1")) {
                        addLayer(((BitmapDrawable) cutoutImage.getDrawable()).getBitmap(), true);
                    } else {
                        addLayer(((BitmapDrawable) cutoutImage.getDrawable()).getBitmap(), false);
                    }
                }
                break;
            case R.id.ll_filter:
                // FilterDialog sends its result back through onResult.
                FilterDialog.newInstance(this, this, ((BitmapDrawable) cutoutImage.getDrawable()).getBitmap());
                break;
            case R.id.ll_flip:
                if (blendedImage != null) {
                    Bitmap bitmap = ((BitmapDrawable) cutoutImage.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    // A horizontal mirror: x is scaled by -1, and createBitmap applies the matrix
                    // over the whole bitmap.
                    matrix.preScale(-1.0F, 1.0F);
                    Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (flipped != null && blendedImage != null) {
                        setLayerBitmap(flipped, cutoutImage.getTag().toString().equals("1"));
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every item, including unknown ones, so the menu closes after any choice.
        togglePopupMenu();
    }

    /**
     * Builds a layer container from a bitmap scaled to fit and makes it the selected top layer.
     * Each container holds base, hidden and tagged with its layerSizes index; blended, the visible
     * copy, tagged 0 with its radius as content description; and cutout, hidden and tagged 1 for
     * cut-cut or 0 otherwise. selectLayerView and the menu rely on that child order.
     */
    public void addLayer(Bitmap bitmap, boolean isCutCut) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float targetWidth = screenWidth;
            // The fit box is the screen width by the screen height less 120 px.
            float targetHeight = screenHeight - 120;
            float ratio = width / height;
            float inverseRatio = height / width;
            // fit the image to the screen width, or to the height when it is too tall
            if (width / height > targetWidth / targetHeight) {
                targetHeight = targetWidth * inverseRatio;
            } else {
                targetWidth = targetHeight * ratio;
            }
            // Example on a 1080 by 1920 screen, box 1080 by 1800, box ratio 0.6: a 2000 by 1000
            // image, ratio 2, becomes 1080 by 540; a 1000 by 2000 image, ratio 0.5, becomes 900 by
            // 1800. The scaled size is what layerSizes records.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, false);
            int scaledWidth = scaledBitmap.getWidth();
            int scaledHeight = scaledBitmap.getHeight();
            LayerSize layerSize = new LayerSize();
            layerSize.height = scaledHeight;
            layerSize.width = scaledWidth;
            layerSizes.add(layerSize);
            RelativeLayout layout = new RelativeLayout(getApplicationContext());
            // All layers share id 1, which the Next action uses to check that any layer exists.
            layout.setId(1);
            ImageView base = new ImageView(getApplicationContext());
            base.setImageBitmap(scaledBitmap);
            base.setTag(layerSizes.size() - 1);
            base.setVisibility(View.INVISIBLE);
            layout.addView(base);
            ImageView blended = new ImageView(getApplicationContext());
            ImageView cutout = new ImageView(getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            blended.setLayoutParams(params);
            // Cut-cut images are shown unfeathered with radius 0; other images get a sixth of
            // their shorter side as radius and full alpha.
            if (isCutCut) {
                cutout.setTag("1");
                blended.setImageBitmap(scaledBitmap);
                blendRadius = 0;
            } else {
                cutout.setTag("0");
                if (scaledHeight < scaledWidth) {
                    blendRadius = scaledHeight / 3 / 2;
                } else if (scaledWidth < scaledHeight) {
                    blendRadius = scaledWidth / 3 / 2;
                } else {
                    blendRadius = scaledWidth / 3 / 2;
                }
                blended.setImageBitmap(featherEdges(scaledBitmap, blendRadius, scaledWidth, scaledHeight));
                blended.setImageAlpha(255);
            }
            blended.setTag("0");
            blended.setContentDescription("" + blendRadius);
            layout.addView(blended);
            cutout.setImageBitmap(scaledBitmap);
            cutout.setVisibility(View.INVISIBLE);
            layout.addView(cutout);
            blendedImage = blended;
            baseImage = base;
            cutoutImage = cutout;
            // The newest layer goes to the list front but the end of saveLayout's children, so it
            // is drawn on top and selected as position 0.
            layerViews.add(0, layout);
            saveLayout.addView(layout);
            RecyclerView.Adapter adapter = layerAdapter;
            if (adapter == null) {
                layerAdapter = new FrameAdapter(layerViews);
                layerRecyclerView.setAdapter(layerAdapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Selecting position 0 also refreshes both bars and the arrows for the new layer.
            selectLayerIndex(0);
        }
    }

    /**
     * Replaces the selected layer's picture after a flip or filter: base and cut-out get it
     * unchanged, while the blended copy is either the raw picture with radius 0 for cut-cut or
     * re-feathered with its stored radius. The layerSizes entry is updated to the new size before
     * the layer is reselected.
     */
    public final void setLayerBitmap(Bitmap bitmap, boolean isCutCut) {
        if (bitmap != null && blendedImage != null) {
            baseImage.setImageBitmap(bitmap);
            cutoutImage.setImageBitmap(bitmap);
            if (isCutCut) {
                blendedImage.setImageBitmap(bitmap);
                blendedImage.setContentDescription("0");
                // An Integer tag still prints as 1 or 0, so the toString checks elsewhere keep
                // matching.
                cutoutImage.setTag(1);
            } else {
                int radius = blendRadius = Integer.parseInt(blendedImage.getContentDescription().toString());
                blendedImage.setImageBitmap(featherEdges(bitmap, radius, bitmap.getWidth(), bitmap.getHeight()));
                cutoutImage.setTag(0);
            }
            int index = (Integer) baseImage.getTag();
            layerSizes.get(index).height = bitmap.getHeight();
            layerSizes.get(index).width = bitmap.getWidth();
            currentBitmap = bitmap;
            selectLayerView(selectedLayer);
        }
    }

    /**
     * Clears the gradient selection, then type 0 opens a color wheel whose OK button goes to
     * ColorPickListener, while any other type fills the frame with colorValue directly.
     */
    public void pickColor(int colorValue, int type) {
        if (gradientAdapter != null) {
            gradientAdapter.selectedPosition = -1;
            gradientAdapter.notifyDataSetChanged();
        }
        if (type == 0) {
            ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(this);
            dialogBuilder.setTitle(R.string.chose_color);
            dialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            dialogBuilder.density(12);
            dialogBuilder.setPositiveButton(R.string.ok, new ColorPickListener(this));
            NoOpDismissListener listener = NoOpDismissListener.INSTANCE;
            dialogBuilder.setNegativeButton(R.string.cancel, listener);
            dialogBuilder.build().show();
        } else {
            fillColor(colorValue);
        }
    }

    /**
     * Fills the frame with one color at the size last stored by resizeFrame, so the frame keeps
     * its current size.
     */
    public final void fillColor(int colorValue) {
        frameImage.setImageBitmap(null);
        Bitmap bm = Bitmap.createBitmap(BlendMeApplication.instance.frameWidth, BlendMeApplication.instance.frameHeight, Bitmap.Config.ARGB_8888);
        Canvas bmcanvas = new Canvas(bm);
        bmcanvas.drawColor(colorValue);
        frameImage.setImageBitmap(bm);
        resizeFrame(BlendMeApplication.instance.frameWidth, BlendMeApplication.instance.frameHeight);
    }

    /**
     * Paints a diagonal gradient from the top-left to the bottom-right corner using the first two
     * colors, so the array needs at least two entries.
     */
    public void applyGradient(int[] colors) {
        if (colorAdapter != null) {
            colorAdapter.selectedPosition = -1;
            colorAdapter.notifyDataSetChanged();
        }
        Paint p = new Paint();
        p.setDither(true);
        p.setShader(new LinearGradient(0, 0, BlendMeApplication.instance.frameWidth, BlendMeApplication.instance.frameHeight, colors[0], colors[1], Shader.TileMode.CLAMP));
        Bitmap bm = Bitmap.createBitmap(BlendMeApplication.instance.frameWidth, BlendMeApplication.instance.frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawPaint(p);
        frameImage.setImageBitmap(bm);
        resizeFrame(BlendMeApplication.instance.frameWidth, BlendMeApplication.instance.frameHeight);
    }

    /**
     * Centers saveLayout at the given size and records the size on the application object, where
     * fillColor and applyGradient read it back.
     */
    public final void resizeFrame(int wth, int hgt) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) saveLayout.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.width = wth;
        params.height = hgt;
        BlendMeApplication.instance.frameWidth = wth;
        BlendMeApplication.instance.frameHeight = hgt;
        saveLayout.setLayoutParams(params);
        saveLayout.requestLayout();
    }

    /**
     * Asks before ClearEditsDialogListener clears the edits; cancelling goes to
     * BlendActivityDismissListener.
     */
    public void confirmReset() {
        String message = getString(R.string.areyousure);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.yes, new ClearEditsDialogListener(this));
        builder.setNegativeButton(R.string.no, new BlendActivityDismissListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * With nothing picked it only shows a toast and stays in select mode; otherwise it stores true
     * under each picked id, refreshes the pagers and leaves select mode.
     */
    public final void saveSelectedBackgrounds() {
        if (selectedBackgrounds.size() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.notselected_background), Toast.LENGTH_LONG).show();
        } else {
            for (BlendBackModel backgroundData : selectedBackgrounds) {
                if (backgroundData.getLikecount() == 0) PreferenceHelper.putBoolean(getApplicationContext(),
                        backgroundData.getId(), true);
                else PreferenceHelper.putBoolean(getApplicationContext(), backgroundData.getId(), true);
            }
            notifyPagersChanged();
            resetSelection();
        }
    }

    /**
     * A disabled radius bar goes with the shape delete bar and the greyed icon; an enabled one
     * hides that bar.
     */
    public void setOpacityEnabled(boolean enabled) {
        opacitySeekBar.setEnabled(enabled);
        if (enabled) {
            shapeDeleteLayout.setVisibility(View.GONE);
            opacityIcon.setImageResource(R.drawable.contrast);
        } else {
            shapeDeleteLayout.setVisibility(View.VISIBLE);
            opacityIcon.setImageResource(R.drawable.contrastdisabled);
        }
    }

    /**
     * Called each countdown tick with the seconds left; the first tick after rewardNotStarted
     * loads the offer image and shows the timer. The text shows minutes and seconds within the
     * hour: 125 shows 02:05, and 3725 also shows 02:05 because minutes wrap at 60.
     */
    public void updateRewardTimer(long timer) {
        if (rewardNotStarted) {
            rewardNotStarted = false;
            com.bumptech.glide.RequestManager requestManager = Glide.with(this);
            String imageUrl = BlendMeApplication.remoteConfig.getString("reward_offer_image");
            requestManager.asDrawable().load(imageUrl).into(rewardImage);
            rewardLayout.setClickable(false);
            rewardTimerText.setVisibility(View.VISIBLE);
        }
        rewardTimerText.setText(String.format("%02d:%02d", (timer / 60) % 60, timer % 60));
    }

    /**
     * Makes the banner tappable, hides the countdown and shows the animated offer from remote
     * config.
     */
    public void loadRewardOffer() {
        rewardLayout.setClickable(true);
        rewardTimerText.setVisibility(View.INVISIBLE);
        com.bumptech.glide.RequestManager requestManager = Glide.with(this);
        requestManager.asGif()
                .load(BlendMeApplication.remoteConfig.getString("reward_offer_gif")).into(rewardImage);
    }

    /**
     * Applies the filtered bitmap to the selected layer, keeping it cut-cut only when the cut-out
     * tag says 1.
     */
    @Override
    public void onResult(Bitmap bitmap) {
        if (cutoutImage != null && cutoutImage.getTag() != null &&
                cutoutImage.getTag().toString().equals("1")) {
            setLayerBitmap(bitmap, true);
        } else {
            setLayerBitmap(bitmap, false);
        }
    }

    /**
     * Crops into a fixed cache file that each crop overwrites. Layer crops allow free-style
     * cropping and list an original-ratio entry; background crops lock to the listed ratios. The
     * first argument of setAspectRatioOptions picks the default entry, index 2, which is 1:1 in
     * both lists; quality is 100 with the IsResolution setting on, else 80.
     */
    public final void cropImage(Uri uri, boolean fromGallery) {
        Uri myUri = Uri.fromFile(new File(getCacheDir(), "BlendCropImage.png"));
        UCrop ucrop = UCrop.of(uri, myUri);
        UCrop.Options options = new UCrop.Options();
        if (!fromGallery) {
            options.setFreeStyleCropEnabled(true);
            options.setAspectRatioOptions(2,
                    new AspectRatio(getString(R.string.ucrop_label_original).toUpperCase(), 0, 0),
                    new AspectRatio(null, 3, 2),
                    new AspectRatio(null, 1, 1),
                    new AspectRatio(null, 3, 4),
                    new AspectRatio(null, 16, 9));
        } else {
            options.setFreeStyleCropEnabled(false);
            options.setAspectRatioOptions(2,
                    new AspectRatio(null, 3, 4),
                    new AspectRatio(null, 4, 3),
                    new AspectRatio(null, 1, 1),
                    new AspectRatio(null, 16, 9),
                    new AspectRatio(null, 9, 16));
        }
        if (PreferenceHelper.getBoolean(getApplicationContext(), "IsResolution")) {
            options.setCompressionQuality(100);
        } else {
            options.setCompressionQuality(80);
        }
        ucrop.withOptions(options);
        ucrop.start(BlendActivity.this);
    }

    /**
     * Handles three sources in turn: EasyImage picks, the fallback picker under request 23, and
     * UCrop results. A pick goes to cropImage when isFromGallery is set and to the cut-crop screen
     * otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.getMediaChooser(this).handleActivityResult(requestCode, resultCode, data,
                this, new EasyImage.Callbacks() {
                    @Override
                    public void onImagePickerError(Throwable error, MediaSource source) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                        if (mediaFiles.length > 0) {
                            if (isFromGallery) {
                                cropImage(Uri.fromFile(mediaFiles[0].getFile()), isFromGallery);
                            } else {
                                launchCutCrop(Uri.fromFile(mediaFiles[0].getFile()));
                            }
                        } else {
                            Toast.makeText(BlendActivity.this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCanceled(MediaSource source) {
                    }
                });
        // Request 23 is the code openImagePicker passes to openMatisse.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            if (data.getStringArrayListExtra("extra_result_selection_path") != null
                    && data.getStringArrayListExtra("extra_result_selection_path").size() > 0) {
                if (isFromGallery) {
                    cropImage((Uri) data.getParcelableArrayListExtra("extra_result_selection").get(0), isFromGallery);
                } else {
                    launchCutCrop((Uri) data.getParcelableArrayListExtra("extra_result_selection").get(0));
                }
            } else {
                Toast.makeText(this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // A crop started from the layer menu; the image is loaded uncached and handed to
            // BackgroundHolder.
            if (cropPending) {
                cropPending = false;
                com.bumptech.glide.RequestManager requestManager = Glide.with(getApplicationContext());
                Uri croppedUri = UCrop.getOutput(data);
                requestManager.asDrawable().load(croppedUri)
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .listener(new BackgroundHolder()).submit();
            } else {

                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    // A gallery background crop is fitted to the frame and shown through
                    // PreviewImageListener.
                    if (isFromGallery) {
                        String croppedPath = resultUri.toString();
                        frameImage.setBackground(null);
                        progressBar.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).asDrawable().load(croppedPath)
                                .transform(new ResizeTransformation(frameWidth, frameHeight))
                                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .listener(new PreviewImageListener(this)).submit();
                    } else {
                        // A layer crop resets the add-image tab and is loaded as a new layer.
                        resetBottomTabs(addImageButton);
                        loadBitmapFromUrl(resultUri.toString());
                    }
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Prefers EasyImage's gallery, falling back to openMatisse with request 23 when the device has
     * no gallery handler or opening fails; the application's openAdAllowed flag is cleared before
     * leaving for the gallery.
     */
    public final void openImagePicker() {
        if (AppUtils.getMediaChooser(this).canDeviceHandleGallery()) {
            BlendMeApplication.openAdAllowed = false;
            if (!AppUtils.getMediaChooser(this).openGallery(this)) {
                AppUtils.openMatisse(this, 1, 23);
            }
        } else {
            AppUtils.openMatisse(this, 1, 23);
        }
    }

    /**
     * Resets all four bottom tabs, then marks the given one with its selected icon and light
     * yellow label.
     */
    public final void highlightBottomTab(View view) {
        blendIcon.setImageResource(R.drawable.opacity);
        blendText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        backgroundIcon.setImageResource(R.drawable.background);
        backgroundText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        addImageIcon.setImageResource(R.drawable.addimage);
        addImageText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        shapeIcon.setImageResource(R.drawable.shape);
        shapeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        switch (view.getId()) {
            case R.id.llblendimage:
                blendIcon.setImageResource(R.drawable.opacityselected);
                blendText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.light_yellow));
                break;
            case R.id.llbackground:
                backgroundIcon.setImageResource(R.drawable.backgroundselected);
                backgroundText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.light_yellow));
                break;
            case R.id.lladdimage:
                addImageIcon.setImageResource(R.drawable.addimageselected);
                addImageText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.light_yellow));
                break;
            case R.id.llshape:
                shapeIcon.setImageResource(R.drawable.shapeselected);
                shapeText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.light_yellow));
                break;
        }
    }

    /**
     * Slides a visible view down off its parent over 700 ms and marks it invisible; a view that is
     * not visible is left alone.
     */
    public final void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            final Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1);
            animation.setDuration(700);
            animation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animation);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles: an invisible view slides up into place, while any other view goes through hideView,
     * so a GONE view stays GONE.
     */
    public final void slideInView(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            final Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1,
                    Animation.RELATIVE_TO_PARENT, 0);
            animation.setDuration(700);
            animation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        } else {
            hideView(view);
        }
    }

    /**
     * Restores the static instance and sets the reward banner: hidden with ads removed, the offer
     * when a reward is ready, otherwise not tappable.
     */
    @Override
    public void onResume() {
        if (instance == null) {
            instance = this;
        }
        if (BlendMeApplication.isAdsRemoved) {
            rewardLayout.setVisibility(View.INVISIBLE);
        } else if (BlendMeApplication.isRewardAvailable) {
            loadRewardOffer();
        } else {
            rewardLayout.setClickable(false);
        }
        super.onResume();
    }

    /**
     * Clears the static instance, so code that reaches the screen through it sees null while
     * paused.
     */
    @Override
    public void onPause() {
        if (instance != null)
            instance = null;
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Saves the cut-out bitmap as a PNG in a folder under external storage. It is static and keeps
     * only a weak reference, so it does not hold the activity, and it reports only if the activity
     * still exists and is not finishing.
     */
    public static class SaveStickerTask extends AsyncTask<Bitmap, Void, Void> {
        public File file;
        public final WeakReference<BlendActivity> activityReference;

        public SaveStickerTask(BlendActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(Bitmap... bitmaps) {
            File directory = new File(Environment.getExternalStorageDirectory().toString() + "/BlendMePhoto");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The name carries the current time in milliseconds, so each save gets its own file.
            file = new File(directory, "Sticker" + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            Bitmap bitmap = bitmaps[0];
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // On a write error the partial file is removed and file set to null, which
                // onPostExecute reads as failure.
                file.delete();
                file = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (activityReference.get() != null && !activityReference.get().isFinishing()) {
                BlendActivity activity = activityReference.get();
                if (file == null) {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The media-scan broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                activity.sendBroadcast(intent);
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Puts the selected layer's cut-out bitmap into the application cache under cutout, then opens
     * the cut-out editor with no path, whether or not the put succeeded.
     */
    public class CutoutTask extends AsyncTask<Bitmap, Void, Boolean> {
        public boolean isCutCut = false;

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Read on the main thread before the background step: any tag other than 0 counts as
            // cut-cut.
            isCutCut = !(cutoutImage.getTag().toString()).equals("0");
        }

        @Override
        public Boolean doInBackground(Bitmap... data) {
            Boolean result;
            try {
                Bitmap resource = ((BitmapDrawable) cutoutImage.getDrawable()).getBitmap();
                BlendMeApplication.bitmapCache.put("cutout", resource);
                result = Boolean.TRUE;
            } catch (Exception ef) {
                result = Boolean.FALSE;
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean savedBitmap) {
            progressBar.setVisibility(View.INVISIBLE);
            BlendActivity.startCutOut(BlendActivity.this, null, isCutCut);
        }
    }

    /**
     * Writes the cut-out bitmap to the private file editcutcutimage.png off the main thread, then
     * either opens UCrop on that file for the layer menu's crop, with PNG output at full quality
     * and 1:1 selected by default, or passes the file name to the cut-out editor when cropPending
     * is off.
     */
    public class CropPrepareTask extends AsyncTask<String, Void, Boolean> {
        public Bitmap bitmap;
        public String fileName;
        public boolean isCutCut = false;

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            bitmap = ((BitmapDrawable) cutoutImage.getDrawable()).getBitmap();
            isCutCut = !(cutoutImage.getTag().toString()).equals("0");
        }

        @Override
        public Boolean doInBackground(String... data) {
            Boolean result;
            try {
                fileName = "editcutcutimage.png";
                FileOutputStream fos = openFileOutput("editcutcutimage.png", MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                result = Boolean.TRUE;
            } catch (Exception ef) {
                result = Boolean.FALSE;
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean savedBitmap) {
            progressBar.setVisibility(View.INVISIBLE);
            if (cropPending) {
                Uri myUri = Uri.fromFile(new File(getCacheDir(), "BlendCropImage.png"));
                UCrop ucrop = UCrop.of(Uri.fromFile(getFileStreamPath(fileName)), myUri);
                UCrop.Options options = new UCrop.Options();
                options.setFreeStyleCropEnabled(true);
                options.setAspectRatioOptions(2,
                        new AspectRatio(getString(R.string.ucrop_label_original).toUpperCase(),
                                0, 0),
                        new AspectRatio(null, 3, 2),
                        new AspectRatio(getResources().getString(R.string.popular).toUpperCase(),
                                1, 1),
                        new AspectRatio(null, 3, 4),
                        new AspectRatio(null, 16, 9));
                options.setCompressionQuality(100);
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                ucrop.withOptions(options);
                ucrop.start(BlendActivity.this);
            } else {
                startCutOut(BlendActivity.this, fileName, isCutCut);
            }
        }
    }

    public class FinalizeTask extends AsyncTask<Bitmap, Void, Boolean> {

        @Override
        public void onPreExecute() {
            AppUtils.showProgress(BlendActivity.this, 1);
        }

        @Override
        public Boolean doInBackground(Bitmap... data) {
            Boolean result;
            try {
                // Evicting first leaves the finished picture as the cache's only entry.
                BlendMeApplication.bitmapCache.evictAll();
                BlendMeApplication.bitmapCache.put("BlendFinal", data[0]);
                result = Boolean.TRUE;
            } catch (Exception ef) {
                result = Boolean.FALSE;
            }
            return result;
        }

        /**
         * Closes the progress dialog and shows an interstitial ad; AdClosedNavigator carries on
         * once it is closed.
         */
        @Override
        public void onPostExecute(Boolean savedBitmap) {
            AppUtils.dismissProgress();
            InterstitialAdManager.getInstance()
                    .show(BlendActivity.this, new AdClosedNavigator(BlendActivity.this), true);
        }
    }

    /**
     * Feathers currentBitmap at the selected layer's size with the bar's radius in the background,
     * then swaps the result into the blended copy and stores the radius as its content
     * description.
     */
    public class OpacityTask extends AsyncTask<Integer, Void, Void> {
        public Bitmap resultBitmap;
        public Integer value;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Integer... params) {
            value = params[0];
            resultBitmap = featherEdges(currentBitmap, value.floatValue(), imageWidth, imageHeight);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Radius 0 still draws a 1 px fade, because featherEdges clamps to at least 1, but
                // records 0.
                if (value == 0) {
                    blendedImage.setImageBitmap(resultBitmap);
                    blendedImage.setContentDescription("0");
                    blendRadius = 0;
                } else {
                    if (currentBitmap != null) {
                        opacitySeekBar.setEnabled(true);
                        blendedImage.setImageBitmap(resultBitmap);
                        blendedImage.setContentDescription("" + value);
                        blendRadius = value;
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.touch_image, Toast.LENGTH_LONG).show();
                        opacitySeekBar.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the layers in layerViews order, newest first, each with a rounded thumbnail of its
     * base image and a mark on the selected one.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BlendActivity activity = BlendActivity.this;

        public ArrayList<View> frames;

        public FrameAdapter(ArrayList<View> frames) {
            this.frames = frames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photosView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frameitem, parent, false);
            return new FrameViewHolder(photosView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FrameViewHolder viewHolder = (FrameViewHolder) holder;
            RelativeLayout layout = (RelativeLayout) frames.get(position);
            ImageView layerImage = (ImageView) layout.getChildAt(0);
            com.bumptech.glide.RequestManager requestManager = Glide.with(BlendActivity.this);
            Drawable backgroundDrawable = layerImage.getDrawable();
            requestManager.asDrawable().load(backgroundDrawable)
                    .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) getResources().getDimension(R.dimen.five)))
                    .listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            }).into(viewHolder.frameImage);

            // Binding the selected layer, found by its layerSizes tag, also stores its list
            // position in layerIndex and updates the arrows, which is how moves and reselection
            // keep layerIndex current.
            int tag = (Integer) layerImage.getTag();
            if (selectedLayerIndex == tag) {
                layerIndex = position;
                updateArrowStates();
                viewHolder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedImage.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return frames.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public final FrameAdapter adapter = FrameAdapter.this;

            public final ImageView frameImage;
            public final ImageView selectedImage;

            public FrameViewHolder(View rootView) {
                super(rootView);
                frameImage = rootView.findViewById(R.id.frame_image);
                selectedImage = rootView.findViewById(R.id.frame_image_selected);
                // Taps go to ItemClickListener, which receives this holder.
                rootView.setOnClickListener(new ItemClickListener(this));
            }
        }

    }

    /**
     * Pages of landscape backgrounds, one CategoryFragment per category, with the category name
     * and screen width as arguments.
     */
    public class LandscapePagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<CategoryBackground> categories;
        /**
         * Fragments by position as they are instantiated, so applySelection can reach the current
         * page's grid adapter.
         */
        public SparseArray<Fragment> fragments = new SparseArray<>();

        public LandscapePagerAdapter(FragmentManager fm, ArrayList<CategoryBackground> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            String category = categories.get(position).getCatname();
            int deviceWidth = screenWidth;
            Fragment fragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("category_id", category);
            args.putInt("deviceWidth", deviceWidth);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * The title is the category's name localized for the language stored under local.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return AppUtils.getLocalizedName(PreferenceHelper.getString(getApplicationContext(), "local"), categories.get(position));
        }

        /**
         * Custom tab showing the title and a highlight while the category's new flag is set.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.catgory_tab_item, null);
            TextView txtTitle = v.findViewById(R.id.txt_title);
            TextView txtTab = v.findViewById(R.id.txt_highlight);
            txtTitle.setText(getPageTitle(position));
            if (categories.get(position).getaBoolean()) {
                txtTab.setVisibility(View.VISIBLE);
            } else {
                txtTab.setVisibility(View.INVISIBLE);
            }
            return v;
        }

        /**
         * Errors while restoring saved pages are logged instead of ending the screen.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                Log.e("TAG", "Error Restore State of Fragment : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Pages of portrait backgrounds, one BackgroundListFragment per category; otherwise the same
     * as LandscapePagerAdapter.
     */
    public class PortraitPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<CategoryBackground> categories;
        public SparseArray<Fragment> fragments = new SparseArray<>();

        public PortraitPagerAdapter(FragmentManager fm, ArrayList<CategoryBackground> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            String category = categories.get(position).getCatname();
            int deviceWidth = screenWidth;
            Fragment fragment = new BackgroundListFragment();
            Bundle args = new Bundle();
            args.putString("category_id", category);
            args.putInt("deviceWidth", deviceWidth);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AppUtils.getLocalizedName(PreferenceHelper.getString(getApplicationContext(), "local"), categories.get(position));
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.catgory_tab_item, null);
            TextView txtTitle = v.findViewById(R.id.txt_title);
            TextView txtTab = v.findViewById(R.id.txt_highlight);
            txtTitle.setText(getPageTitle(position));
            if (categories.get(position).getaBoolean()) {
                txtTab.setVisibility(View.VISIBLE);
            } else {
                txtTab.setVisibility(View.INVISIBLE);
            }
            return v;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                Log.e("TAG", "Error Restore State of Fragment : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Shape pages, one ShapesFragment per category, with the name passed under page_number.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<CategoryBackground> categories;
        public final Context context;
        public final int deviceWidth;

        public CategoryPagerAdapter(FragmentManager fm, ArrayList<CategoryBackground> categories, Activity context, int deviceWidth) {
            super(fm);
            this.categories = categories;
            this.context = context;
            this.deviceWidth = deviceWidth;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            String category = categories.get(position).getCatname();
            Fragment fragment = new ShapesFragment();
            Bundle args = new Bundle();
            args.putString("page_number", category);
            args.putInt("deviceWidth", deviceWidth);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AppUtils.getLocalizedName(PreferenceHelper.getString(context, "local"), categories.get(position));
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                Log.e("TAG", "Error Restore State of Fragment : " + e.getMessage(), e);
            }
        }
    }

    /**
     * Given to the free asset grid's adapter in onClick; here it declares only the outer activity
     * reference.
     */
    public class BackgroundSelectListener implements AssetImageAdapter.ItemClickListener {
        public final BlendActivity activity = BlendActivity.this;
    }
}
