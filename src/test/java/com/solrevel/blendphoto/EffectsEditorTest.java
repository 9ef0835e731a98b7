package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.blend.ui2.AdClosedNavigator;

import com.photoeditor.blendmephotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The effects editor, opened on the blended picture as AdClosedNavigator opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsEditorTest {

    static MainActivity open() throws Exception {
        Bitmap blended = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        blended.eraseColor(Color.rgb(200, 120, 40));
        BlendMeApplication.bitmapCache.put("BlendFinal", blended);
        com.solrevel.blendphoto.backgroundblend.BlendActivity blend = BlendEditorTest.open(PickAndCropTest.photo(60, 40));
        BlendMeApplication.bitmapCache.put("BlendFinal", blended);
        new AdClosedNavigator(blend).onAdClosed();
        Intent intent = shadowOf(blend).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void opensOnTheBlendedPictureAndSaveOpensTheSaveScreen() throws Exception {
        MainActivity main = open();
        assertNotNull(main.imageEditView);
        StartAppTest.writeScreen(main, "4-effects");
        shadowOf(main).clickMenuItem(R.id.save);
        HomeScreenTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(BlendMeApplication.bitmapCache.getBitmap("SavedFinal"));
    }

    @Test
    public void filterDialogShowsThumbnailsAndAppliesTheChosenFilter() throws Exception {
        MainActivity main = open();
        Bitmap before = main.currentBitmap;
        main.findViewById(R.id.llfilter).performClick();
        HomeScreenTest.idle();
        app.effects.FilterDialog dialog = (app.effects.FilterDialog) main.getSupportFragmentManager()
                .findFragmentByTag(app.effects.FilterDialog.class.getName());
        HomeScreenTest.await(() -> dialog.thumbnails[32].getBackground() != null);
        dialog.thumbnails[3].performClick();
        HomeScreenTest.await(() -> dialog.result != null);
        dialog.getView().findViewById(R.id.Filters_True_Btn).performClick();
        HomeScreenTest.idle();
        assertTrue(main.currentBitmap != before);
        int pixel = main.currentBitmap.getPixel(100, 75);
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        StartAppTest.writeScreen(main, "4-effects-filtered");
    }

    @Test
    public void flipMirrorsThePictureAndAColourFillsTheBackground() throws Exception {
        MainActivity main = open();
        Bitmap before = main.currentBitmap;
        before.setPixel(0, 0, Color.BLUE);
        main.findViewById(R.id.llflip).performClick();
        assertEquals(Color.BLUE, main.currentBitmap.getPixel(before.getWidth() - 1, 0));

        main.findViewById(R.id.llcoloroverlay).performClick();
        HomeScreenTest.idle();
        int colour = BlendMeApplication.instance.getColors().get(3)[0];
        main.normalRecycler.getLayoutManager().findViewByPosition(3).findViewById(R.id.imageView).performClick();
        assertEquals(colour, main.editedBitmap.getPixel(0, 0));
        main.gradientRecycler.getLayoutManager().findViewByPosition(2).findViewById(R.id.imageView).performClick();
        int[] gradient = BlendMeApplication.instance.getGradientColors().get(2);
        Bitmap filled = main.editedBitmap;
        assertEquals(Color.red(gradient[0]), Color.red(filled.getPixel(0, 0)), 4);
        assertEquals(Color.red(gradient[1]), Color.red(filled.getPixel(filled.getWidth() - 1, filled.getHeight() - 1)), 4);
        StartAppTest.writeScreen(main, "4-effects-background");
    }
}
