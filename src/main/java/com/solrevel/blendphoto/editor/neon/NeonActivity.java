/*
 * Runs a screen that takes a static source bitmap, scales it to the space above the bottom
 * controls, and sends it to an image segmentation analyzer whose listeners are called back on the
 * main thread. init_view binds the layout by hand, sets up a four-tab category pager, the seek
 * bar, the close and save buttons, and a back callback. Seek bar moves rebuild a colour matrix and
 * apply it to frameView. Save draws the capture frame into a bitmap, centre-crops it to the target
 * size, and passes it out through BitmapHolder before finishing with RESULT_OK.
 */
package com.solrevel.blendphoto.editor.neon;

import callbacks.SegmentationFailureListener;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import neonkit.SegmentationSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.photoeditor.blendmephotoeditor.R;
import com.photoeditor.blendmephotoeditor.databinding.ActivityNeonBinding;
import com.solrevel.blendphoto.BaseActivity;

import neonkit.ColorFilterImageView;
import neonkit.NeonFilterTables;
import neonkit.TabSelectionListener;
import neonkit.TabTitleStrategy;

import java.util.ArrayList;

import common.BitmapHolder;

import utils.AppUtils;
import utils.BackCallback;

import toolbars.ToolbarBinding;

import adapters.CategoryPagerAdapter;


public class NeonActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Source image, read once in init_view into mainBitmap, so it has to be assigned before the
     * activity is created.
     */
    public static Bitmap bmp;
    public BackCallback backCallback;
    public FrameLayout captureLayout;
    /**
     * Height of the capture area: the screen height less a bottom-panel dimension, set in
     * init_view and used both to scale the input and to size the saved bitmap.
     */
    public int cropHeight;
    public int cropWidth;

    public SeekBar seekBar;
    public Bitmap maskBitmap;
    public Bitmap overlayBitmap;
    public Bitmap pBmp;
    public ProgressBar pb_spiral;
    public ImageView previewImg;
    public ViewPager2 spiralViewpager;
    public TabLayout tab_pagerSpiral;
    public ActivityNeonBinding binding;
    public int screenHeight;
    public int screenWidth;
    /**
     * Receives the colour filter built in updateFilters; while it is null, seek bar changes have
     * no effect.
     */
    public ColorFilterImageView frameView;
    public RelativeLayout rl;
    /**
     * Size of the saved image; when it equals cropWidth x cropHeight, the capture is kept whole.
     */
    public int targetHeight;
    public int targetWidth;
    public ArrayList<String> all_tabs;
    public Bitmap mainBitmap;

    /**
     * Scaled copy of mainBitmap that is sent to segmentation; it stays null if scaling returns
     * null.
     */
    public Bitmap segmentedBitmap = null;


    /**
     * Steps run in a fixed order: bind views and set the content view, read the screen size,
     * derive the crop size, build the tabs, start segmentation, then register back handling.
     */
    void init_view() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_neon, null, false);
        // Holds the ID of the view being looked up, so the throw after the labelled block can name
        // whichever view was not found.
        int missingId = R.id.fl_bottom_view;
        // Binds the layout's views; a missing view fails the same way generated view binding does.
        findViews:
        {
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fl_bottom_view) == null) {
                break findViews;
            }
            missingId = R.id.fl_helpfragment;
            FrameLayout helpFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_helpfragment);
            if (helpFrame == null) {
                break findViews;
            }
            missingId = R.id.ic_rl_close_topview;
            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.ic_rl_close_topview);
            if (toolbarView == null) {
                break findViews;
            }
            // The close and save icons are searched inside the toolbar view, not the root, and a
            // missing one throws at once with its own ID instead of going through missingId.
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(toolbarView, R.id.close_icon);
            if (closeIcon == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(toolbarView.getResources().getResourceName(R.id.close_icon)));
            }
            ImageView saveIcon = (ImageView) ViewBindings.findChildViewById(toolbarView, R.id.ll_save);
            if (saveIcon == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(toolbarView.getResources().getResourceName(R.id.ll_save)));
            }
            RelativeLayout toolbarRoot = (RelativeLayout) toolbarView;
            ToolbarBinding toolbarBinding = new ToolbarBinding(toolbarRoot, closeIcon, saveIcon, toolbarRoot, 19);
            missingId = R.id.iv_topview;
            ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_topview);
            if (topImage == null) {
                break findViews;
            }
            missingId = R.id.iv_watermark;
            ImageView watermarkImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_watermark);
            if (watermarkImage == null) {
                break findViews;
            }
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            missingId = R.id.llworkview;
            RelativeLayout workLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.llworkview);
            if (workLayout == null) {
                break findViews;
            }
            missingId = R.id.neonSeekBar;
            SeekBar neonSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.neonSeekBar);
            if (neonSeekBar == null) {
                break findViews;
            }
            missingId = R.id.pb_spiral;
            ProgressBar spiralProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pb_spiral);
            if (spiralProgress == null) {
                break findViews;
            }
            missingId = R.id.progressbar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressbar);
            if (progressBar == null) {
                break findViews;
            }
            missingId = R.id.relSave;
            FrameLayout saveFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.relSave);
            if (saveFrame == null) {
                break findViews;
            }
            missingId = R.id.spiralViewpager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.spiralViewpager);
            if (viewPager == null) {
                break findViews;
            }
            missingId = R.id.tab_pagerSpiral;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_pagerSpiral);
            if (tabLayout == null) {
                break findViews;
            }
            this.binding = new ActivityNeonBinding(rootLayout, helpFrame, toolbarBinding, topImage, watermarkImage,
                    rootLayout, workLayout, neonSeekBar, spiralProgress, progressBar, saveFrame, viewPager, tabLayout);
            setContentView(rootLayout);
            // Copies the static input before anything else reads it, so a later change to bmp does
            // not affect this screen.
            this.mainBitmap = bmp;
            this.rl = (RelativeLayout) this.binding.contentLayout;
            // Screen size in pixels; the crop width takes the full width and the crop height is
            // derived from the height.
            Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
            View progressView = this.binding.progressView;
            this.seekBar = (SeekBar) this.binding.seekBar;
            this.seekBar.setOnSeekBarChangeListener(this);
            this.captureLayout = (FrameLayout) this.binding.captureFrame;
            this.previewImg = (ImageView) this.binding.previewImage;
            this.pb_spiral = (ProgressBar) this.binding.spiralProgress;
            this.spiralViewpager = (ViewPager2) this.binding.viewPager;
            this.tab_pagerSpiral = (TabLayout) this.binding.tabLayout;
            ((ImageView) ((ToolbarBinding) this.binding.toolbar).saveIcon).setOnClickListener(this);
            ((ImageView) ((ToolbarBinding) this.binding.toolbar).closeIcon).setOnClickListener(this);
            // For example, a 2000 px screen with the dimension resolving to 270 px gives
            // cropHeight 1730.
            this.cropHeight = this.screenHeight - Math.round(getResources().getDimension(R.dimen.oneninezero));
            this.cropWidth = this.screenWidth;
            // Kept in the layout but hidden until something makes it visible again.
            this.pb_spiral.setVisibility(View.INVISIBLE);
            // Category names handed to the pager adapter together with the screen width.
            this.all_tabs = new ArrayList<>();
            this.all_tabs.add("Spiral");
            this.all_tabs.add("Love");
            this.all_tabs.add("Frame");
            this.all_tabs.add("Wing");
            CategoryPagerAdapter sCatagoryAdapter = new CategoryPagerAdapter(this, this.all_tabs, this.screenWidth, 2);
            this.spiralViewpager.setAdapter(sCatagoryAdapter);
            // ViewPager2 will not save or restore its state, so after recreation the pager starts
            // again from its adapter.
            this.spiralViewpager.setSaveEnabled(false);
            this.tab_pagerSpiral.addOnTabSelectedListener(new TabSelectionListener(this));
            // Links the tabs to the pager pages, with tab titles supplied by TabTitleStrategy.
            new TabLayoutMediator(this.tab_pagerSpiral, this.spiralViewpager, true, true, new TabTitleStrategy(this)).attach();

            // Fits the image into the crop area before segmentation, so the mask matches the
            // canvas that is saved later.
            this.segmentedBitmap = AppUtils.scaleBitmap(this.mainBitmap, this.cropWidth, this.cropHeight);

            // When scaling yields null, no loading indicator is shown and no segmentation request
            // starts.
            if (segmentedBitmap != null) {
                // The loading indicator stays up until showCreateError or onDestroy hides it.
                AppUtils.showLoading(1, this);
                MLImageSegmentationSetting mLImageSegmentationSetting = new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(0).setScene(2).create();
                MLAnalyzerFactory mLAnalyzerFactory = MLAnalyzerFactory.getInstance();
                // The analysis runs asynchronously; init_view returns before any result arrives.
                Task<MLImageSegmentation> maskTask = mLAnalyzerFactory.getImageSegmentationAnalyzer(mLImageSegmentationSetting)
                        .asyncAnalyseFrame(new MLFrame.Creator().setBitmap(segmentedBitmap).create());
                // Both listeners run on the main thread, so they may touch views directly.
                maskTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SegmentationSuccessListener(this, 5));
                maskTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SegmentationFailureListener(this, 3));
            }

            // Registered against this activity's lifecycle; the close icon calls the same
            // callback, so both paths behave alike.
            this.backCallback = new BackCallback(this, 20);
            getOnBackPressedDispatcher().addCallback(this, this.backCallback);
            // Returns past the throw below, which is reached only through a break from a failed
            // lookup.
            return;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Hides the loading indicator started in init_view before showing the failure message, so the
     * indicator does not stay over the toast.
     */
    public final void showCreateError() {
        AppUtils.hideLoading();
        AppUtils.showToast(this, getResources().getString(R.string.failedtocreating));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init_view();
    }

    @Override
    public final void onDestroy() {
        // Hides the loading indicator before teardown so it does not outlive the activity.
        AppUtils.hideLoading();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the neon seek bar is handled; any other bar that shares this listener is ignored.
        if (bar.getId() == R.id.neonSeekBar && this.frameView != null) {
            // The level is always 0 here, so only the hue rotation takes effect. Changes before
            // frameView is set are ignored.
            updateFilters(progress, 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onClick(View view) {
        // Closing goes through the back callback rather than calling finish directly.
        if (view.getId() == R.id.close_icon) {
            this.backCallback.handleOnBackPressed();
        } else if (view.getId() == R.id.ll_save) {
            try {
                // An ARGB_8888 bitmap takes 4 bytes per pixel, so 1080x1730 needs about 7.5 MB.
                Bitmap bitmap = Bitmap.createBitmap(this.cropWidth, this.cropHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Lays the frame out again at its current bounds so that it draws with its present
                // size and position.
                this.captureLayout.layout(this.captureLayout.getLeft(), this.captureLayout.getTop(), this.captureLayout.getRight(), this.captureLayout.getBottom());
                this.captureLayout.setDrawingCacheQuality(1048576);
                // Draws the frame and its children into the crop-sized bitmap; anything outside
                // cropWidth x cropHeight is cut off.
                captureLayout.draw(canvas);
                if (!(this.cropWidth == this.targetWidth && this.cropHeight == this.targetHeight)) {
                    // Centre-crops to the target size. For example, 1080x1730 cropped to 1080x1080
                    // starts at (0, 325). A target larger than the crop, or a zero target, makes
                    // createBitmap throw; the catch below then says so and leaves the activity open
                    // with no result.
                    bitmap = Bitmap.createBitmap(bitmap, (this.cropWidth - this.targetWidth) / 2, (this.cropHeight - this.targetHeight) / 2, this.targetWidth, this.targetHeight);
                }
                if (bitmap != null) {
                    // The image reaches the caller through this shared holder; the result carries
                    // only RESULT_OK and no Intent data.
                    BitmapHolder.resultBitmap = bitmap;
                }
                setResult(Activity.RESULT_OK);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Rotates the hue by the seek bar value; contrast, brightness and saturation all use the given level.
    private void updateFilters(int hue, float level) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Clamps the hue to -180..180 and converts it to radians, so 90 gives about 1.571 and 180
        // gives pi.
        float radians = Math.min(180.0f, Math.max(-180.0f, (float) hue)) / 180.0f * (float) Math.PI;
        // A zero angle adds no matrix, which leaves the colours unchanged.
        if (radians != 0.0f) {
            float cos = (float) Math.cos((double) radians);
            float sin = (float) Math.sin((double) radians);
            // Uses the luminance weights 0.213, 0.715 and 0.072; at 180 degrees cos is -1 and sin
            // is 0, so the red-to-red entry is 0.787 * -1 + 0.213 = -0.574.
            float green = cos * -0.715f + 0.715f;
            float blue = -0.072f * cos + 0.072f;
            float red = cos * -0.213f + 0.213f;
            // postConcat stacks each stage onto the matrix, so the stages take effect in order:
            // hue, then contrast, brightness and saturation.
            colorMatrix.postConcat(new ColorMatrix(new float[]{-0.213f * sin + (0.787f * cos + 0.213f), -0.715f * sin + green,
                    sin * 0.928f + blue, 0.0f, 0.0f, 0.143f * sin + red, 0.14f * sin + (0.28500003f * cos + 0.715f),
                    -0.283f * sin + blue, 0.0f, 0.0f, -0.787f * sin + red, 0.715f * sin + green,
                    sin * 0.072f + (cos * 0.928f + 0.072f), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f}));
        }
        // The cast truncates toward zero, so a level of 0.9 counts as 0 and skips the contrast
        // stage.
        int contrastLevel = (int) Math.min(100.0f, Math.max(-100.0f, level));
        if (contrastLevel != 0) {
            // Negative levels scale linearly, while positive ones read contrastValues[level], so
            // that table needs indices up to 100. For example, -50 gives contrast = 63.5, scale 0.5 and
            // offset 31.75, which halves contrast around mid-grey.
            float contrast = (contrastLevel < 0 ? contrastLevel / 100.0f : (float) NeonFilterTables.contrastValues[contrastLevel]) * 127.0f + 127.0f;
            float scale = contrast / 127.0f;
            float offset = (127.0f - contrast) * 0.5f;
            colorMatrix.postConcat(new ColorMatrix(new float[]{scale, 0.0f, 0.0f, 0.0f, offset, 0.0f, scale, 0.0f, 0.0f, offset, 0.0f, 0.0f, scale, 0.0f, offset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        // Adds the level to each RGB channel on the 0-255 scale, so 20 raises every channel by 20
        // before clamping.
        float brightness = Math.min(100.0f, Math.max(-100.0f, level));
        if (brightness != 0.0f) {
            colorMatrix.postConcat(new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        float saturationLevel = Math.min(100.0f, Math.max(-100.0f, level));
        if (saturationLevel != 0.0f) {
            // Positive levels count three times as much: 50 gives 2.5, -50 gives 0.5, and -100
            // gives 0, which turns the image grey.
            float saturation = (saturationLevel > 0.0f ? saturationLevel * 3.0f : saturationLevel) / 100.0f + 1.0f;
            float inverse = 1.0f - saturation;
            // Weights that keep luminance when saturation changes; the three rows share them so
            // that greys stay grey.
            float redPart = 0.3086f * inverse;
            float greenPart = 0.6094f * inverse;
            float bluePart = inverse * 0.082f;
            colorMatrix.postConcat(new ColorMatrix(new float[]{redPart + saturation, greenPart, bluePart, 0.0f, 0.0f, redPart, greenPart + saturation, bluePart, 0.0f, 0.0f,
                    redPart, greenPart, bluePart + saturation, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        // Replaces any earlier filter rather than adding to it, and depends on the caller having
        // checked that frameView is not null.
        this.frameView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
}
