/*
 * Robolectric tests for Filters_Act, started on a flat 90×60 picture of colour (200,60,40) taken
 * from the bitmap cache under BlendFinal. open waits until the filter thumbnails are drawn. One
 * test picks a filter and checks the result saved under filterBm, and the other checks that back
 * asks whether to discard only once a filter has been applied.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.app.AlertDialog;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.filters.Filters_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The older filter screen: thumbnails of the picture, a filter applied, saved, and the discard question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersScreenTest {

    /**
     * Reads the bitmap behind a thumbnail view, so thumbnails can be compared as objects.
     */
    private static Bitmap thumbnail(Filters_Act screen, int index) {
        return ((BitmapDrawable) screen.filterViews[index].getBackground()).getBitmap();
    }

    /** Starts the screen on a coloured picture and waits until every thumbnail is drawn. */
    private static Filters_Act open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 60, 40));
        BlendMeApplication.bitmapCache.put("BlendFinal", picture);
        Filters_Act screen = Robolectric.buildActivity(Filters_Act.class).setup().get();
        // Before the thumbnails are drawn every view shows one picture; the task empties its list when done.
        for (int i = 0; i < 300 && !(screen.previews.isEmpty() && thumbnail(screen, 31) != thumbnail(screen, 32)); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotSame(thumbnail(screen, 31), thumbnail(screen, 32));
        return screen;
    }

    @Test
    public void aChosenFilterIsSavedForTheEditor() throws Exception {
        Filters_Act screen = open();
        // Different bitmap objects for thumbnails 0 and 3 show that each filter got its own
        // preview.
        assertNotSame(thumbnail(screen, 0), thumbnail(screen, 3));

        screen.findViewById(R.id.Edit_FX3).performClick();
        HomeScreenTest.await(() -> screen.effectBitmap != null);
        screen.findViewById(R.id.Filters_True_Btn).performClick();
        HomeScreenTest.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        int pixel = BlendMeApplication.bitmapCache.getBitmap("filterBm").getPixel(45, 30);
        // Pixel (45,30) is the centre of the picture. Red 200, green 60 and blue 40 must come out
        // equal within 2, so the saved result is the filtered picture rather than the original.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.green(pixel), Color.blue(pixel), 2);
    }

    @Test
    public void backAsksToDiscardOnlyAfterAChange() throws Exception {
        Filters_Act untouched = open();
        // The dialog shadow is reset so that the null check sees only a dialog raised by this back
        // press.
        ShadowDialog.reset();
        untouched.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(untouched.isFinishing());

        Filters_Act changed = open();
        changed.findViewById(R.id.Edit_FX5).performClick();
        HomeScreenTest.await(() -> changed.effectBitmap != null);
        changed.findViewById(R.id.Filters_Back_Btn).performClick();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        discard.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeScreenTest.idle();
        assertFalse(changed.isFinishing());

        changed.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreenTest.idle();
        assertTrue(changed.isFinishing());
    }
}
