/*
 * Drives the neon editor activity under Robolectric with native graphics. open() plants a
 * synthetic photo in the activity's static bmp field, clears the shared result holder, builds the
 * activity and lets the main looper settle. The first test checks the cut-out mask, the frame
 * tabs, picking a frame, tinting it with the seek bar, and the saved composite left in
 * common.BitmapHolder.resultBitmap. The second checks that closing leaves that holder null. Input
 * and output travel through static fields, so open() must set them before the activity is built.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.editor.neon.NeonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The neon editor, started on the picture in its static holder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeonEditorTest {

    /** A red subject on a white ground. */
    private static NeonActivity open() {
        // A 200×300 white picture with a red block from (60,100) to (140,200), so a corner such as
        // (5,5) is plain background and the middle of the picture lies inside the subject.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(60, 100, 140, 200, red);
        NeonActivity.bmp = photo;
        // Cleared so the assertions read only what this run stores; the close test depends on it
        // staying null.
        common.BitmapHolder.resultBitmap = null;
        NeonActivity neon = Robolectric.buildActivity(NeonActivity.class).setup().get();
        // Gives work the activity queued during setup a chance to run before its fields are read.
        HomeScreenTest.idle();
        return neon;
    }

    @Test
    public void theSubjectIsCutOutAFrameIsDrawnAroundItTintedAndSaved() {
        NeonActivity neon = open();
        assertNotNull(neon.maskBitmap);
        // The corner lies in the white background, so a transparent mask pixel there shows the
        // background was cut away.
        assertEquals(Color.TRANSPARENT, neon.maskBitmap.getPixel(5, 5));
        TabLayout tabs = neon.findViewById(R.id.tab_pagerSpiral);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Love", tabs.getTabAt(1).getText());

        // The frame list lives in the first page of the spiral pager; idling afterwards lets the
        // RecyclerView bind its rows before position 0 is clicked.
        RecyclerView frames = neon.spiralViewpager.getChildAt(0).findViewById(R.id.rvSubCategory);
        HomeScreenTest.idle();
        frames.getLayoutManager().findViewByPosition(0).performClick(); // the spiral's ring
        assertNotNull(neon.frameView);
        ((SeekBar) neon.findViewById(R.id.neonSeekBar)).setProgress(120);
        // The seek bar change must leave a colour filter on the frame view; this is the tint that
        // the saved pixel is later compared against.
        assertNotNull(neon.frameView.getColorFilter());
        HomeScreenTest.idle();
        // The scan runs upward from the bottom row at the horizontal centre to the first
        // non-transparent pixel of pBmp; the save check then samples two rows above that point,
        // inside the ring's stroke.
        int centreX = neon.targetWidth / 2, ringY = neon.targetHeight - 1;
        while (Color.alpha(neon.pBmp.getPixel(centreX, ringY)) == 0) ringY--; // the ring's lowest point, below the subject

        neon.findViewById(R.id.ll_save).performClick();
        Bitmap saved = common.BitmapHolder.resultBitmap;
        assertEquals(neon.targetWidth, saved.getWidth());
        assertEquals(neon.targetHeight, saved.getHeight());
        // The centre of the target must come through as the unchanged red subject, and (3,3) as
        // untouched white background.
        assertEquals(Color.RED, saved.getPixel(centreX, neon.targetHeight / 2));
        assertEquals(Color.WHITE, saved.getPixel(3, 3));
        int ring = saved.getPixel(centreX, ringY - 2);
        assertNotEquals(Color.WHITE, ring);
        // pBmp holds the untinted frame, so a saved pixel that differs from it at the same point
        // shows the seek bar's filter reached the composite.
        assertNotEquals(neon.pBmp.getPixel(centreX, ringY - 2), ring); // the hue turned
        assertEquals(Activity.RESULT_OK, shadowOf(neon).getResultCode());
        assertTrue(neon.isFinishing());
    }

    @Test
    public void closeLeavesWithoutAPicture() {
        NeonActivity neon = open();
        neon.findViewById(R.id.close_icon).performClick();
        assertTrue(neon.isFinishing());
        assertNull(common.BitmapHolder.resultBitmap);
    }
}
