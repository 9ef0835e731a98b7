/*
 * Tests the double exposure screen. The screen blends the user's cropped photo, taken from the
 * bitmap cache under "cutcrop", over a background chosen from categories served on local port
 * 8765. setUp builds a temporary folder holding one red 90 by 160 image and a categories.json that
 * lists it as a paid item. It also caches a green photo. Tests start the server only when they
 * need it, so one test can first see the offline error and then retry. tearDown stops the server
 * if a test started one.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.BackendServer;

/** The double exposure screen, started on the cropped photo in the bitmap cache, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleExposureTest {
    /**
     * The folder the server serves: categories.json sits at its top and images sit under files/.
     */
    private File data;
    /**
     * Stays null unless a test starts the server, which is why tearDown checks it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("backend").toFile();
        new File(data, "files").mkdir();
        Bitmap city = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        city.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(data, "files/city.png"))) {
            city.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One category, City, with one image whose url points at the served file. Its isads value
        // of 1 makes it a paid background, which the first test sees through the watermark.
        Files.write(new File(data, "categories.json").toPath(), ("[{\"name\":\"City\",\"images\":[{\"id\":\"1\","
                + "\"url\":\"http://localhost:8765/files/city.png\",\"isads\":1}]}]").getBytes());
        Bitmap photo = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        // A plain green photo makes the grey conversion and a change in the green channel easy to
        // check.
        photo.eraseColor(Color.GREEN);
        BlendMeApplication.bitmapCache.put("cutcrop", photo);
    }

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
    }

    private static DoubleExposureActivity open() {
        DoubleExposureActivity exposure = Robolectric.buildActivity(DoubleExposureActivity.class).setup().get();
        HomeScreenTest.idle();
        return exposure;
    }

    @Test
    public void thePhotoInGreyBlendsIntoABackgroundFromTheBackendAndSaveHandsTheCanvasOn() throws Exception {
        // The server starts before the activity, so the category list loads on the first try.
        backend = new BackendServer(data, 8765).start();
        DoubleExposureActivity exposure = open();
        exposure.findViewById(R.id.txt_help_ok).performClick(); // the first-run help
        HomeScreenTest.idle();
        // The help's OK button stores a flag so the help does not come back.
        assertTrue(PreferenceHelper.getBoolean(exposure, "IsHelpDoubleExposure"));
        int grey = exposure.blendView.getUserBitmap().getPixel(10, 10);
        // Equal red and green channels show the photo was turned grey before blending.
        assertEquals(Color.red(grey), Color.green(grey));
        // Screen blending is the default. The third tab switches to multiply, and the opacity
        // bar's progress is copied to the view unchanged.
        assertEquals(PorterDuff.Mode.SCREEN, exposure.blendView.mode);
        ((TabLayout) exposure.findViewById(R.id.tab_overlay)).getTabAt(2).select();
        assertEquals(PorterDuff.Mode.MULTIPLY, exposure.blendView.mode);
        ((SeekBar) exposure.findViewById(R.id.opacitySeekbar)).setProgress(90);
        assertEquals(90, exposure.blendView.opacity);

        TabLayout categories = exposure.findViewById(R.id.tab_pager);
        // The categories arrive from the server some time later, so the test waits for the single
        // tab.
        HomeScreenTest.await(() -> categories.getTabCount() == 1);
        assertEquals("City", categories.getTabAt(0).getText());
        HomeScreenTest.idle();
        RecyclerView page = exposure.findViewById(R.id.pager_Background).findViewById(R.id.rvSubCategory);
        page.getLayoutManager().findViewByPosition(0).performClick();
        // Tapping the first tile loads the served red image into the background layer.
        HomeScreenTest.await(() -> exposure.blendView.layers.get("background").getPixel(5, 5) == Color.RED);
        // The watermark and the ads icon appear because this background is a paid one.
        assertEquals(View.VISIBLE, exposure.findViewById(R.id.iv_watermark).getVisibility()); // a paid background
        assertEquals(View.VISIBLE, exposure.findViewById(R.id.ic_ads_show).getVisibility());

        exposure.findViewById(R.id.llColorImage).performClick();
        RecyclerView gradients = exposure.findViewById(R.id.rv_overlay);
        HomeScreenTest.idle();
        // The gradient at position 1 replaces the red background. Since it is not paid, the
        // watermark is hidden again.
        gradients.getLayoutManager().findViewByPosition(1).findViewById(R.id.imageView).performClick();
        assertNotEquals(Color.RED, exposure.blendView.layers.get("background").getPixel(5, 5));
        assertEquals(View.INVISIBLE, exposure.findViewById(R.id.iv_watermark).getVisibility());

        exposure.findViewById(R.id.ll_save).performClick();
        HomeScreenTest.idle();
        // Saving opens the save screen and leaves the composite in the cache as "SavedFinal". The
        // composite is sized to the canvas, not to the photo.
        assertEquals(SaveActivity.class.getName(), shadowOf(exposure).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BlendMeApplication.bitmapCache.getBitmap("SavedFinal");
        assertEquals(exposure.canvasWidth, saved.getWidth());
        assertEquals(exposure.canvasHeight, saved.getHeight());
    }

    @Test
    public void filterAndAdjustChangeThePhotoAndColoursReplaceTheBackground() throws Exception {
        // The help is marked as seen so it does not cover the tools.
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "IsHelpDoubleExposure", true);
        DoubleExposureActivity exposure = open();
        Bitmap before = exposure.blendView.getUserBitmap();
        exposure.findViewById(R.id.llFilter).performClick();
        HomeScreenTest.idle();
        // The first effect item is the warm filter; a changed pixel shows the filter was applied
        // to the photo.
        TextView warm = (TextView) ((android.view.ViewGroup) exposure.findViewById(R.id.ll_effect_items)).getChildAt(0);
        warm.performClick();
        assertNotEquals(before.getPixel(10, 10), exposure.blendView.getUserBitmap().getPixel(10, 10));
        // Popping the fragment closes the filter panel before the next tool opens.
        exposure.getSupportFragmentManager().popBackStackImmediate();

        Bitmap filtered = exposure.blendView.getUserBitmap();
        exposure.findViewById(R.id.llAdjust).performClick();
        HomeScreenTest.idle();
        adjust.AdjustFragment adjust = (adjust.AdjustFragment) exposure.getSupportFragmentManager().findFragmentById(R.id.fl_helpfragment);
        adjust.sliders[0].setProgress(160);
        // Setting the progress in code ends no drag, so the listener's stop call is made by hand.
        // The test expects the adjustment to raise the photo's green.
        shadowOf(adjust.sliders[0]).getOnSeekBarChangeListener().onStopTrackingTouch(adjust.sliders[0]);
        assertTrue(Color.green(exposure.blendView.getUserBitmap().getPixel(10, 10)) > Color.green(filtered.getPixel(10, 10)));
        exposure.getSupportFragmentManager().popBackStackImmediate();

        exposure.findViewById(R.id.llColorImage).performClick();
        exposure.findViewById(R.id.ll_color_display).clearAnimation(); // drawn where its slide ends
        // Saves a screenshot of the colour panel under this name.
        StartAppTest.writeScreen(exposure, "8-exposure-colours");
        View swatches = exposure.findViewById(R.id.rv_color);
        assertTrue(swatches.getBottom() <= exposure.findViewById(R.id.ll_color_display).getHeight()); // both rows show
        assertTrue(swatches.getHeight() >= 2 * ((RecyclerView) swatches).getChildAt(0).getHeight());
        // A swatch at index 1 fills the background with its colour, while index 0 opens the colour
        // picker dialog.
        exposure.chooseBackgroundColor(Color.BLUE, 1);
        assertEquals(Color.BLUE, exposure.blendView.layers.get("background").getPixel(5, 5));
        exposure.chooseBackgroundColor(0, 0); // the picker
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
    }

    @Test
    public void noBackendShowsRetryAndTheVideoRemovesTheWatermark() throws Exception {
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "IsHelpDoubleExposure", true);
        DoubleExposureActivity exposure = open();
        View error = exposure.findViewById(R.id.ic_error_view);
        // No server is running yet, so loading fails and the error view shows the internet
        // message. Once the server starts, retry loads the category and hides the error.
        HomeScreenTest.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(exposure.getString(R.string.internetmesage), ((TextView) exposure.findViewById(R.id.txt_error_message)).getText().toString());
        backend = new BackendServer(data, 8765).start();
        exposure.findViewById(R.id.buttonretry).performClick();
        TabLayout categories = exposure.findViewById(R.id.tab_pager);
        HomeScreenTest.await(() -> categories.getTabCount() == 1);
        assertEquals(View.GONE, error.getVisibility());

        // Forcing the watermark on and refreshing the banner sets up the paid state without
        // picking a paid background.
        exposure.watermarkEnabled = true;
        exposure.refreshAdsBanner();
        exposure.findViewById(R.id.ll_show_video_ads).performClick();
        HomeScreenTest.idle();
        // The video button expands the ads sheet. Watching the video stores is_video_show and
        // hides the watermark.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, exposure.videoAdsSheet.getState());
        exposure.findViewById(R.id.llwatchvideo).performClick();
        HomeScreenTest.idle();
        assertTrue(PreferenceHelper.getBoolean(exposure, "is_video_show"));
        assertEquals(View.INVISIBLE, exposure.findViewById(R.id.iv_watermark).getVisibility());
    }
}
