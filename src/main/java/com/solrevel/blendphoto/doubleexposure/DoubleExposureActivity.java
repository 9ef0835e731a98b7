/*
 * Builds the double exposure editing screen. onCreate looks up each child view, loads category
 * JSON from a cached preference or the network, and stacks four layers in a BlendView inside the
 * save frame: a background, a grayscale copy of the cut-out photo, the original copy and a
 * sticker. The color, gradient and picker controls replace the "background" layer with a bitmap of
 * canvas size, and the seek bar feeds the view's opacity. Filter and adjust fragments return
 * edited bitmaps through the callback methods. refreshAdsBanner recomputes the banner and
 * watermark after background changes, and on resume once setup has set ready; saving draws the
 * save frame into a bitmap and passes it to a save task.
 */
package com.solrevel.blendphoto.doubleexposure;

import com.solrevel.blendphoto.PreferenceHelper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.photoeditor.blendmephotoeditor.databinding.ActivityExposureBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solrevel.blendphoto.BaseActivity;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.reqmodel.ImageCategoryRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import filter.BitmapCallback;
import filter.FilterFragment;

import help.HelpFragment;

import utils.AppUtils;
import utils.BackCallback;
import common.BitmapSaveTask;
import com.solrevel.blendphoto.activity.DismissListener;
import utils.TemplateResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adjust.AdjustFragment;
import adjust.AdjustListener;

import results.ActivityResultDispatcher;
import results.OtherResultDispatcher;

import adapter.BackgroundAdapter;
import adapter.OverlayAdapter;

import ads.AdsListener;

import binding.AdsLayoutBinding;
import binding.ExitDialogBinding;

import exposure.BlendView;
import exposure.CategoryPagerAdapter;
import exposure.DoubleExposureCallback;
import exposure.EffectTabListener;
import exposure.TabSelectListener;
import exposure.VideoAdOptionListener;

import colorpicker.ColorPickerBuilder;
import colorpicker.ColorPickerOkListener;

import renderer.ColorRendererFactory;


import adsdialog.CustomVideoAdsBinding;

import layouts.ErrorViewBinding;

import panels.ColorOverlayPanelBinding;

/**
 * The activity implements the click, bitmap, adjust, seek-bar and ads callbacks itself, so the
 * layout, fragments and helper objects are all wired to this one instance.
 */
public class DoubleExposureActivity extends BaseActivity implements View.OnClickListener, BitmapCallback, AdjustListener, SeekBar.OnSeekBarChangeListener, AdsListener {
    public static int exposureIndex;
    public ActivityExposureBinding binding;
    /**
     * Set true only as the last setup step in onCreate, after the BlendView exists and the canvas
     * size is known; onResume checks it before refreshing the banner.
     */
    public boolean ready = false;
    public boolean enabled = true;
    /**
     * Both sheets are put in STATE_HIDDEN during onCreate. Only the video ads button expands one
     * of them here.
     */
    public BottomSheetBehavior videoAdsSheet, exitDialogSheet;
    public BlendView blendView;
    public int screenWidth, screenHeight;
    /**
     * Read from the shared bitmap cache under the key "cutcrop" in onCreate, then scaled to the
     * canvas size to build the grayscale and original user layers.
     */
    public Bitmap cutCropBitmap;
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Filled from parsed JSON by parseCategories. Each parse assigns a new list, and
     * setupViewPager builds a new adapter over that list.
     */
    public ArrayList categories = new ArrayList<>();
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Taken from the scaled background asset in onCreate. Every later background, gradient and
     * sticker bitmap uses this size, and so do the save frame's layout params.
     */
    public int canvasWidth, canvasHeight;
    public BackgroundAdapter backgroundAdapter;
    public OverlayAdapter overlayAdapter;
    public BackCallback backCallback;
    /**
     * Read only by refreshAdsBanner, where true shows the banner and watermark when ads are
     * active. Each background change in this class sets it to false before refreshing.
     */
    public boolean watermarkEnabled = false;
    public boolean adsPending = false;

    /**
     * Only a VISIBLE view is animated: it slides down by its parent's full height over 700 ms with
     * acceleration. It is marked INVISIBLE at once, so visibility checks made during the animation
     * already see it hidden. GONE and INVISIBLE views are left untouched.
     */
    public static void hideWithSlide(ViewGroup view) {
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
            anim.setDuration(700);
            anim.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(anim);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works as a toggle. An INVISIBLE view slides up from one parent height below into place and
     * becomes VISIBLE. Any other state goes to hideWithSlide, which hides a VISIBLE view and
     * leaves a GONE view unchanged.
     */
    public static void slideIn(ViewGroup view) {
        if (view.getVisibility() == View.INVISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
            anim.setDuration(700);
            anim.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(anim);
            view.setVisibility(View.VISIBLE);
        } else {
            hideWithSlide(view);
        }
    }

    /**
     * Only one path shows the banner, shows the watermark and logs true: ads not removed, the
     * is_video_show preference false, and watermarkEnabled true. Every other combination hides the
     * banner and watermark and logs false. For example, with ads active and the preference false,
     * a watermarkEnabled of false takes the hiding branch at the inner else.
     */
    public final void refreshAdsBanner() {
        if (!BlendMeApplication.isAdsRemoved) {
            if (!PreferenceHelper.getBoolean(getApplicationContext(), "is_video_show")) {
                if (watermarkEnabled) {
                    RelativeLayout adsContainer = ((AdsLayoutBinding) binding.adsLayout).adsContainer;
                    AppUtils.showAdView(getApplicationContext(), adsContainer);
                    setWatermarkVisible(true);
                    AppUtils.logAdEvent(3, true);
                } else {
                    RelativeLayout adsContainer = ((AdsLayoutBinding) binding.adsLayout).adsContainer;
                    AppUtils.hideAdView(getApplicationContext(), adsContainer);
                    setWatermarkVisible(false);
                    AppUtils.logAdEvent(3, false);
                }
            } else {
                RelativeLayout adsContainer = ((AdsLayoutBinding) binding.adsLayout).adsContainer;
                AppUtils.hideAdView(getApplicationContext(), adsContainer);
                setWatermarkVisible(false);
                AppUtils.logAdEvent(3, false);
            }
        } else {
            RelativeLayout adsContainer = ((AdsLayoutBinding) binding.adsLayout).adsContainer;
            AppUtils.hideAdView(getApplicationContext(), adsContainer);
            setWatermarkVisible(false);
            AppUtils.logAdEvent(3, false);
        }
    }

    /**
     * The remote config flag "is_Remove_Watermark" overrides the argument. When that flag is true
     * the watermark stays INVISIBLE even if show is true.
     */
    public final void setWatermarkVisible(boolean show) {
        if (BlendMeApplication.remoteConfig.getBoolean("is_Remove_Watermark")) {
            // Hide the watermark view
            ((ImageView) binding.watermark).setVisibility(View.INVISIBLE);
        } else if (show) {
            // Show the watermark view
            ((ImageView) binding.watermark).setVisibility(View.VISIBLE);
        } else {
            // Hide the watermark view
            ((ImageView) binding.watermark).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing until onCreate has created blendView. Because onCreate assigns canvasWidth and
     * canvasHeight before creating blendView, this check also guarantees non-zero sizes, and
     * createBitmap needs those.
     */
    public final void applyBackgroundColor(int newColor) {
        if (blendView != null) {
            Bitmap newBg = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            new Canvas(newBg).drawColor(newColor);
            // Replaces the "background" entry in the view's layer map, then invalidates so the
            // next draw picks up the solid color.
            blendView.layers.put("background", newBg);
            blendView.invalidate();
            watermarkEnabled = false;
            refreshAdsBanner();
        }
    }

    /**
     * Draws the original through a color matrix with saturation 0 onto a new ARGB_8888 bitmap of
     * the same size. Each pixel becomes a weighted gray and its alpha is kept. A null input
     * returns null, not an empty bitmap.
     */
    public final Bitmap toGrayscale(Bitmap original) {
        if (original == null) return null;

        Bitmap grayBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grayBitmap);
        Paint paint = new Paint();

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0); // Set saturation to 0 to convert to grayscale

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorFilter);

        canvas.drawBitmap(original, 0, 0, paint);
        return grayBitmap;
    }

    /**
     * The body holds the stored country code and the type "portrait", and is serialized with Gson
     * and encoded before sending. The request is enqueued, so this returns at once.
     * TemplateResponseCallback, built with this activity and the value 4, handles the reply later.
     */
    public final void loadCategories() {
        ImageCategoryRequest request = new ImageCategoryRequest();
        request.setCountry(PreferenceHelper.getString(this, "CountryCode"));
        request.setType("portrait");
        BlendMeApplication.apiService.requestCategories(AppUtils.encryptBody(AppUtils.getGson().toJson(request)))
                .enqueue(new TemplateResponseCallback(this, 4));
    }

    /**
     * Show error message with retry button
     */
    public final void showError(String message) {
        ((TextView) ((ErrorViewBinding) binding.errorView).messageView).setText(message);
        ((ConstraintLayout) ((ErrorViewBinding) binding.errorView).primaryView).setVisibility(View.VISIBLE);
    }

    /**
     * Show fragment with animation
     */
    public final void showFragment(Fragment fragment) {
        // The fragment is added over the fl_helpfragment container rather than replacing existing
        // content. Because it goes on the back stack, the back button pops it with the reverse
        // slide animation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.photoeditor.blendmephotoeditor.R.anim.slide_left, com.photoeditor.blendmephotoeditor.R.anim.slide_left,
                com.photoeditor.blendmephotoeditor.R.anim.slide_right, com.photoeditor.blendmephotoeditor.R.anim.slide_right);
        transaction.add(com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment, fragment);
        transaction.addToBackStack("Transaction");
        transaction.commit();
    }

    /**
     * Set up ViewPager2 with TabLayout for background categories
     */
    public final void setupViewPager() {
        // Runs after each successful parse and builds a fresh adapter over the current categories
        // list. Saved state is disabled, so the pager does not try to restore a page from a
        // previous adapter. The mediator syncs tabs with pages, gets each tab's setup from
        // DoubleExposureCallback, and is created with auto-refresh and smooth scroll on.
        pagerAdapter = new CategoryPagerAdapter(this, categories);
        ((ViewPager2) binding.backgroundPager).setAdapter(pagerAdapter);
        ((ViewPager2) binding.backgroundPager).setSaveEnabled(false);
        ((TabLayout) binding.pagerTabs).addOnTabSelectedListener(new TabSelectListener(this));
        new TabLayoutMediator(
                (TabLayout) binding.pagerTabs, (ViewPager2) binding.backgroundPager, true, true, new DoubleExposureCallback(this)
        ).attach();
    }

    /**
     * Choose background color from picker or palette
     */
    public final void chooseBackgroundColor(int color, int type) {
        // The color list's selection is cleared first, so no swatch stays highlighted for a color
        // chosen elsewhere. Type 0 opens the picker dialog and ignores the color argument; the
        // dialog's OK listener forwards the pick through DoubleExposureCallback. Any other type
        // applies the given color at once.
        if (backgroundAdapter != null) {
            backgroundAdapter.selectedIndex = -1;
            backgroundAdapter.notifyDataSetChanged();
        }
        if (type == 0) {
            ColorPickerBuilder builder = ColorPickerBuilder.newInstance(this);
            builder.builder.setTitle(com.photoeditor.blendmephotoeditor.R.string.chose_color);
            builder.colorPickerView.setRenderer(ColorRendererFactory.createRenderer(1));
            builder.colorPickerView.setDensity(12);
            builder.builder.setPositiveButton(
                    com.photoeditor.blendmephotoeditor.R.string.ok, new ColorPickerOkListener(builder, new DoubleExposureCallback(this))
            );
            builder.builder.setNegativeButton(
                    com.photoeditor.blendmephotoeditor.R.string.cancel, new DismissListener(3)
            );
            builder.create().show();
        } else {
            applyBackgroundColor(color);
        }
    }

    /**
     * Apply gradient of 2 colors as background
     */
    public final void applyGradientBackground(int[] colors) {
        // Clears the overlay list's selection, then fills a canvas-size bitmap with a two-color
        // gradient. colors needs at least two entries, and blendView must already exist because it
        // is used without a check.
        if (overlayAdapter != null) {
            overlayAdapter.selectedIndex = -1;
            overlayAdapter.notifyDataSetChanged();
        }
        Paint paint = new Paint();
        // Dithering reduces visible banding in the smooth color ramp.
        paint.setDither(true);
        // The gradient runs diagonally from the top-left corner to the bottom-right corner. For a
        // 1080 by 1500 canvas the line goes from (0,0) to (1080,1500), so the center pixel
        // (540,750) gets the midpoint blend of colors[0] and colors[1]. CLAMP holds the end colors
        // beyond the line's ends.
        LinearGradient gradient = new LinearGradient(
                0,
                0,
                canvasWidth,
                canvasHeight,
                colors[0],
                colors[1],
                Shader.TileMode.CLAMP
        );
        paint.setShader(gradient);
        Bitmap newBg = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBg);
        canvas.drawPaint(paint);
        blendView.layers.put("background", newBg);
        blendView.invalidate();
        watermarkEnabled = false;
        refreshAdsBanner();
    }

    /**
     * Parse all categories from response
     */
    public final void parseCategories(JSONObject response) {
        // The old list is replaced and the error view hidden before parsing. If parsing fails,
        // categories stays empty and the error view says the data could not be loaded.
        categories = new ArrayList<>();
        ((ConstraintLayout) ((ErrorViewBinding) binding.errorView).primaryView).setVisibility(View.GONE);
        // Any JSONException here, from decoding the text, a missing key or bad array syntax,
        // leaves categories empty and shows the generic load-failure message.
        try {
            // "data" holds an encoded string that must be decoded before it parses as a JSON
            // array. A missing "data" or "message" key throws JSONException, which shows the error.
            JSONArray array = new JSONArray(AppUtils.decrypt(response.getString("data")));
            if (array.length() > 0) {
                // The token's Type tells Gson which collection and element type to build from the
                // array text.
                Type dataType = new ExposureCategoryTypeToken().getType();
                categories.addAll((Collection) AppUtils.getGson().fromJson(array.toString(), dataType));
                setupViewPager();
            } else {
                // An empty array is valid data but has nothing to page through, so the server's
                // own message is shown in the error view instead.
                showError(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError(getString(com.photoeditor.blendmephotoeditor.R.string.dataloadfailed));
        }
    }

    /**
     * An AdsListener callback that slides the bottom view out of sight.
     */
    @Override
    public final void hideBanner() {
        hideWithSlide((FrameLayout) binding.bottomView);
    }

    /**
     * The position argument is not used. Refreshes the banner after swapping the user bitmap, and
     * does nothing before blendView exists.
     */
    @Override
    public final void onImageSelected(Bitmap bitmap, int position) {
        if (blendView != null) {
            blendView.setUserBitmap(bitmap);
            refreshAdsBanner();
        }
    }

    /**
     * Swaps the user bitmap like onImageSelected but leaves the banner and watermark state alone.
     */
    @Override
    public final void onBitmapSelected(Bitmap bitmap) {
        if (blendView != null) {
            blendView.setUserBitmap(bitmap);
        }
    }

    /**
     * Only request codes 2024 and 2025 are routed, each to its own singleton dispatcher. The
     * dispatchers receive just the request code, so resultCode and data are not passed on, and any
     * other code is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2024) {
            ActivityResultDispatcher.getInstance().dispatch(requestCode);
        } else if (requestCode == 2025) {
            OtherResultDispatcher.getInstance().dispatch(requestCode);
        }
    }

    @Override
    public void onClick(View view) {
        // The overlay is switched off and the view redrawn before capture, so it does not appear
        // in the saved image. It is not switched back on here.
        if (com.photoeditor.blendmephotoeditor.R.id.ll_save == view.getId()) {
            if (blendView != null && blendView.layers != null) {
                blendView.showOverlay = false;
                blendView.invalidate();
            }
            try {
                FrameLayout saveLayout = (FrameLayout) binding.saveLayout;
                // The bitmap size comes from the layout params set in onCreate, canvasWidth by
                // canvasHeight, not from the frame's measured size. Any exception during capture
                // is printed and nothing is saved.
                Bitmap bitmapopener = Bitmap.createBitmap(saveLayout.getLayoutParams().width, saveLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapopener);
                // Re-applies the frame's current bounds so its children are laid out before draw
                // renders them into the canvas.
                saveLayout.layout(saveLayout.getLeft(), saveLayout.getTop(), saveLayout.getRight(), saveLayout.getBottom());
                saveLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                saveLayout.draw(canvas);
                saveLayout.setDrawingCacheEnabled(false);
                // The captured bitmap is handed to the save task, and saving goes on outside this
                // method.
                new BitmapSaveTask(this).execute(bitmapopener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (com.photoeditor.blendmephotoeditor.R.id.iv_close_ads == view.getId()) {
            // Only the ad container is hidden. The watermark and the logged ad state stay as
            // refreshAdsBanner last left them.
            RelativeLayout adsContainer = ((AdsLayoutBinding) binding.adsLayout).adsContainer;
            AppUtils.hideAdView(getApplicationContext(), adsContainer);
        } else if (com.photoeditor.blendmephotoeditor.R.id.ll_show_video_ads == view.getId()) {
            ((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).option1).setOnClickListener(new VideoAdOptionListener(this, 0));
            ((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).option2).setOnClickListener(new VideoAdOptionListener(this, 1));
            ((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).sheet).setOnClickListener(new VideoAdOptionListener(this, 2));
            ((ImageView) ((CustomVideoAdsBinding) binding.customVideoAds).closeButton).setOnClickListener(new VideoAdOptionListener(this, 3));
            // The four listeners set just above, indexed 0 to 3, are created again on each tap and
            // replace the earlier ones. Expanding the sheet then makes them reachable.
            videoAdsSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (com.photoeditor.blendmephotoeditor.R.id.close_icon == view.getId()) {
            // Routes through the registered back callback, so the close icon gets the same exit
            // handling as the system back button.
            backCallback.handleOnBackPressed();
        } else if (com.photoeditor.blendmephotoeditor.R.id.llbackground == view.getId()) {
            // The color panel is hidden and the background panel toggled, so a second tap hides
            // the background panel again.
            hideWithSlide((LinearLayout) binding.colorDisplay);
            slideIn((LinearLayout) binding.backgroundDisplay);
        } else if (com.photoeditor.blendmephotoeditor.R.id.llColorImage == view.getId()) {
            // Mirror of the background button: the background panel is hidden and the color panel
            // toggled.
            hideWithSlide((LinearLayout) binding.backgroundDisplay);
            slideIn((LinearLayout) binding.colorDisplay);
        } else if (com.photoeditor.blendmephotoeditor.R.id.llFilter == view.getId()) {
            // Both panels are hidden before a tool fragment opens over the canvas.
            hideWithSlide((LinearLayout) binding.backgroundDisplay);
            hideWithSlide((LinearLayout) binding.colorDisplay);
            if (blendView != null) {
                Bitmap userBitmap = blendView.getUserBitmap();
                FilterFragment fragment = new FilterFragment();
                // The filter fragment opens even if the user bitmap is null, unlike the adjust
                // branch below.
                fragment.bitmap = userBitmap;
                fragment.callback = this;
                showFragment(fragment);
            }
        } else if (com.photoeditor.blendmephotoeditor.R.id.llAdjust == view.getId()) {
            hideWithSlide((LinearLayout) binding.backgroundDisplay);
            hideWithSlide((LinearLayout) binding.colorDisplay);
            if (blendView != null) {
                Bitmap userBitmap = blendView.getUserBitmap();
                // Adjust needs a non-null user bitmap and an available connection; without a
                // connection only a toast is shown.
                if (userBitmap != null) {
                    if (BlendMeApplication.isInternetAvailable) {
                        AdjustFragment fragment = new AdjustFragment();
                        fragment.bitmap = userBitmap;
                        fragment.callback = this;
                        showFragment(fragment);
                    } else {
                        AppUtils.showToast(this, getResources().getString(com.photoeditor.blendmephotoeditor.R.string.internetmesage));
                    }
                }
            }
        } else if (com.photoeditor.blendmephotoeditor.R.id.buttonretry == view.getId()) {
            ((ConstraintLayout) ((ErrorViewBinding) binding.errorView).primaryView).setVisibility(View.GONE);
            // The error view is hidden before the request, so a second failure shows it again
            // through parseCategories.
            loadCategories();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated with no parent; the root gets its layout params when setContentView attaches
        // it.
        View view = getLayoutInflater().inflate(com.photoeditor.blendmephotoeditor.R.layout.activity_exposure, null, false);
        // Each lookup below first stores its own id here. A break therefore leaves the id of the
        // first missing view for the exception after the block.
        int missingId = com.photoeditor.blendmephotoeditor.R.id.activity_exposure_rl_main;

        // Bind every required child view; the first missing one is reported after this block
        bind:
        {
            RelativeLayout mainLayout = (RelativeLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.activity_exposure_rl_main);
            if (mainLayout == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.fl_bottom_view;
            FrameLayout bottomView = (FrameLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.fl_bottom_view);
            if (bottomView == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment;
            FrameLayout helpFragmentLayout = (FrameLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment);
            if (helpFragmentLayout == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_activity_exit_dialog;
            View exitDialogView = ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ic_activity_exit_dialog);
            if (exitDialogView == null) break bind;
            // Included layouts are wrapped by their own binding classes once their root view is
            // found.
            ExitDialogBinding exitDialog = ExitDialogBinding.bind(exitDialogView);
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_ads_show;
            View adsView = ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ic_ads_show);
            if (adsView == null) break bind;
            AdsLayoutBinding adsLayout = AdsLayoutBinding.bind(adsView);
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_customvideoadsdialog;
            View customVideoAdsView = ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ic_customvideoadsdialog);
            if (customVideoAdsView == null) break bind;
            CustomVideoAdsBinding customVideoAds = CustomVideoAdsBinding.bind(customVideoAdsView);
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_error_view;
            View errorViewRoot = ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ic_error_view);
            if (errorViewRoot == null) break bind;
            ErrorViewBinding errorView = ErrorViewBinding.bindErrorView(errorViewRoot);
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_ll_coloroverlay;
            View colorOverlayView = ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ic_ll_coloroverlay);
            if (colorOverlayView == null) break bind;
            ColorOverlayPanelBinding colorOverlay = ColorOverlayPanelBinding.bind(colorOverlayView);
            missingId = com.photoeditor.blendmephotoeditor.R.id.ic_topbar;
            View topBarView = ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ic_topbar);
            if (topBarView == null) break bind;
            // The top bar reuses ErrorViewBinding through a different bind method. Its primaryView
            // and actionView are ImageViews, while the error view's are a ConstraintLayout and a
            // TextView.
            ErrorViewBinding topBar = ErrorViewBinding.bindTopBar(topBarView);
            missingId = com.photoeditor.blendmephotoeditor.R.id.iv_watermark;
            ImageView watermarkView = (ImageView) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.iv_watermark);
            if (watermarkView == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.llAdjust;
            LinearLayout adjustButton = (LinearLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.llAdjust);
            if (adjustButton == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.ll_background_display;
            LinearLayout backgroundDisplay = (LinearLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ll_background_display);
            if (backgroundDisplay == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.ll_color_display;
            LinearLayout colorDisplay = (LinearLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.ll_color_display);
            if (colorDisplay == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.llColorImage;
            LinearLayout colorImageButton = (LinearLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.llColorImage);
            if (colorImageButton == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.llFilter;
            LinearLayout filterButton = (LinearLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.llFilter);
            if (filterButton == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.llbackground;
            LinearLayout backgroundButton = (LinearLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.llbackground);
            if (backgroundButton == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.opacitySeekbar;
            SeekBar opacitySeekbar = (SeekBar) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.opacitySeekbar);
            if (opacitySeekbar == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.pager_Background;
            ViewPager2 backgroundPager = (ViewPager2) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.pager_Background);
            if (backgroundPager == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.relSave;
            FrameLayout saveLayout = (FrameLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.relSave);
            if (saveLayout == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.rlbottom;
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.rlbottom);
            if (bottomLayout == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.tab_overlay;
            TabLayout overlayTabLayout = (TabLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.tab_overlay);
            if (overlayTabLayout == null) break bind;
            missingId = com.photoeditor.blendmephotoeditor.R.id.tab_pager;
            TabLayout pagerTabLayout = (TabLayout) ViewBindings.findChildViewById(view, com.photoeditor.blendmephotoeditor.R.id.tab_pager);
            if (pagerTabLayout == null) break bind;

            // The cast assumes the inflated layout's root is a CoordinatorLayout.
            CoordinatorLayout root = (CoordinatorLayout) view;
            binding = new ActivityExposureBinding(root, mainLayout, bottomView, helpFragmentLayout,
                    exitDialog, adsLayout, customVideoAds, errorView, colorOverlay, topBar, watermarkView, adjustButton,
                    backgroundDisplay, colorDisplay, colorImageButton, filterButton,
                    backgroundButton, opacitySeekbar, backgroundPager, saveLayout, bottomLayout,
                    overlayTabLayout, pagerTabLayout);
            // The content view is set only after every required view has been found, so a missing
            // view fails before anything is shown.
            setContentView(root);

            AppUtils.currentSource = "";
            // The is_video_show_water preference is cleared each time the screen is created.
            PreferenceHelper.putBoolean(getApplicationContext(), "is_video_show_water", false);

            videoAdsSheet = BottomSheetBehavior.from((LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).sheet);
            videoAdsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            exitDialogSheet = BottomSheetBehavior.from(((ExitDialogBinding) binding.exitDialog).sheet);
            exitDialogSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

            // Blend opacity
            ((SeekBar) binding.opacitySeekbar).setOnSeekBarChangeListener(this);

            ((RecyclerView) ((ColorOverlayPanelBinding) binding.colorOverlay).overlayList).setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false));
            ((RecyclerView) ((ColorOverlayPanelBinding) binding.colorOverlay).colorList).setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false));

            // AdsBanner
            ((AdsLayoutBinding) binding.adsLayout).closeButton.setOnClickListener(this);
            ((AdsLayoutBinding) binding.adsLayout).showVideoAdsButton.setOnClickListener(this);

            ((ImageView) ((ErrorViewBinding) binding.topBar).primaryView).setOnClickListener(this);
            ((ImageView) ((ErrorViewBinding) binding.topBar).actionView).setOnClickListener(this);

            ((LinearLayout) binding.backgroundButton).setOnClickListener(this);
            ((LinearLayout) binding.colorImageButton).setOnClickListener(this);
            ((LinearLayout) binding.filterButton).setOnClickListener(this);
            ((LinearLayout) binding.adjustButton).setOnClickListener(this);
            ((TextView) ((ErrorViewBinding) binding.errorView).actionView).setOnClickListener(this);

            // One effect tab is added per string in the DE_effect array, which needs at least two
            // entries for getTabAt(1). Tab 1 is selected before EffectTabListener is attached, so
            // that first selection does not reach the listener.
            List<String> effectNames = Arrays.asList(getResources().getStringArray(com.photoeditor.blendmephotoeditor.R.array.DE_effect));
            TabLayout overlayTabs = (TabLayout) binding.overlayTabs;
            for (int j = 0; j < effectNames.size(); j++) {
                overlayTabs.addTab(overlayTabs.newTab().setText(effectNames.get(j)));
            }
            overlayTabs.selectTab(overlayTabs.getTabAt(1));
            overlayTabs.addOnTabSelectedListener(new EffectTabListener(this));

            ((LinearLayout) binding.backgroundButton).performClick();


            // By this point performClick on the background button has already run onClick, which
            // toggles the background panel. Both adapters are created together, with gradient
            // pairs for the overlay list and flat colors for the color list, each in a two-row
            // horizontal grid.
            if (overlayAdapter == null) {
                overlayAdapter = new OverlayAdapter(this, BlendMeApplication.instance.getGradientColors());
                ((RecyclerView) ((ColorOverlayPanelBinding) binding.colorOverlay).overlayList).setAdapter(overlayAdapter);
                backgroundAdapter = new BackgroundAdapter(this, BlendMeApplication.instance.getColors());
                ((RecyclerView) ((ColorOverlayPanelBinding) binding.colorOverlay).colorList).setAdapter(backgroundAdapter);
            }

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            // The usable height is the display height less a dimension resource. For a 2340 px
            // display and a 210 px dimension, the bound passed to scaleBitmap is 2130.
            screenHeight = displayMetrics.heightPixels - Math.round(getResources().getDimension(com.photoeditor.blendmephotoeditor.R.dimen.sevenzero));

            cutCropBitmap = BlendMeApplication.bitmapCache.getBitmap("cutcrop");

            // Categories are fetched again when the cached date has expired or the cached JSON is
            // empty. Otherwise the cached JSON is parsed, and a parse error shows the error view.
            if (AppUtils.isDataExpired(getApplicationContext(), "CATEGORYDATAEXPOSUREDATE")) {
                loadCategories();
            } else {
                if (PreferenceHelper.getString(getApplicationContext(), "CATEGORYDATAEXPOSURE").equals("")) {
                    loadCategories();
                } else {
                    try {
                        String cachedData = PreferenceHelper.getString(this, "CATEGORYDATAEXPOSURE");
                        parseCategories(new JSONObject(cachedData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(getString(com.photoeditor.blendmephotoeditor.R.string.dataloadfailed));
                    }
                }
            }

            // The launcher is registered during onCreate because the activity result API requires
            // registration before the activity is started.
            activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DoubleExposureCallback(this));

            // Initialize the canvas layers from the bundled assets

            HashMap<String, Bitmap> imagesMap = new HashMap<>();

            // The scaled background asset fixes the canvas size: its resulting width and height
            // become canvasWidth and canvasHeight.
            imagesMap.put("background", AppUtils.scaleBitmap(AppUtils.loadAssetBitmap(this, "de/background.webp"), screenWidth, screenHeight));

            int newWidth = imagesMap.get("background").getWidth();
            int newHeight = imagesMap.get("background").getHeight();

            canvasWidth = newWidth;
            canvasHeight = newHeight;

            // The cut-out is scaled to the canvas size. Its grayscale copy goes under "userBitmap"
            // and the scaled bitmap itself under "originalBitmap".
            Bitmap userBitmap = AppUtils.scaleBitmap(cutCropBitmap, newWidth, newHeight);

            imagesMap.put("userBitmap", toGrayscale(userBitmap)); // grayscale copy
            imagesMap.put("originalBitmap", userBitmap); // keep original bitmap

            imagesMap.put("stickerBitmap", AppUtils.scaleBitmap(AppUtils.loadAssetBitmap(this, "de/sticker1.webp"), canvasWidth, canvasHeight));

            // The view is built from the layer map, and later background changes replace the
            // "background" entry in blendView.layers.
            blendView = new BlendView(getApplicationContext(), imagesMap, this);

            // The save frame gets exactly the canvas size and is centered in its parent, so the
            // capture in onClick matches the layers pixel for pixel.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
            layoutParams.width = canvasWidth;
            layoutParams.height = canvasHeight;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            ((FrameLayout) binding.saveLayout).setLayoutParams(layoutParams);
            ((FrameLayout) binding.saveLayout).removeAllViews();
            ((FrameLayout) binding.saveLayout).addView(blendView);

            AppUtils.releaseResources();
            // From here on onResume may refresh the banner.
            ready = true;
            // Selecting the already selected tab 1 again, now that the listener is attached and
            // the view is ready, makes TabLayout report it as a reselection.
            overlayTabs.selectTab(overlayTabs.getTabAt(1));

            refreshAdsBanner();

            // The help fragment is shown only on the first visit. The flag is stored right after
            // the commit, so later launches skip it, and the back stack entry lets back dismiss
            // it.
            if (!PreferenceHelper.getBoolean(getApplicationContext(), "IsHelpDoubleExposure")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(com.photoeditor.blendmephotoeditor.R.id.fl_helpfragment, new HelpFragment());
                transaction.addToBackStack(HelpFragment.class.getName());
                transaction.commit();
                PreferenceHelper.putBoolean(getApplicationContext(), "IsHelpDoubleExposure", true);
            }

            // Registered with this activity as lifecycle owner, so it is removed when the activity
            // is destroyed. The close icon also calls it directly.
            backCallback = new BackCallback(this, 14);
            getOnBackPressedDispatcher().addCallback(this, backCallback);
            return;
        }
        // Reached only through a break, and reports the resource name of the first view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Shared resources are released before the superclass tears the activity down.
        AppUtils.releaseResources();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress value, in the seek bar's range, becomes the blend opacity. fromUser is
        // ignored, so changes made in code also redraw. blendView must already exist when this
        // fires.
        blendView.opacity = progress;
        blendView.invalidate();
    }

    @Override
    public final void onResume() {
        // The banner is refreshed only once onCreate has finished, then the superclass resumes.
        if (ready) {
            refreshAdsBanner();
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * An AdsListener callback that uses slideIn, which toggles. If the bottom view is already
     * visible, this call hides it.
     */
    @Override
    public final void showBanner() {
        slideIn((FrameLayout) binding.bottomView);
    }
}
