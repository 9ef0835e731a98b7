/*
 * Drives the blur screen through its activity and drawing view, using a picture of thin black and
 * white stripes. Any blur turns the stripes grey, while an untouched pixel stays pure black or
 * white. open puts the picture in the static holder and starts the activity. brush drags one
 * stroke along the middle row, and sharp reads a pixel of the view's result bitmap. The second
 * test also depends on the static seek bar on BlurLayout.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.editor.layout.BlurLayout;
import com.solrevel.blendphoto.editor.polish.PolishBlurView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The blur editor, started on the picture in its holder: a picture of thin black and white stripes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEditorTest {

    private static BlurLayout open() {
        // The stripes are two pixels wide: x mod 4 of 0 or 1 is black, and 2 or 3 is white, so x =
        // 5 gives 1 and is black. A blur of any radius over such stripes mixes them.
        Bitmap stripes = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) stripes.setPixel(x, y, x % 4 < 2 ? Color.BLACK : Color.WHITE);
        }
        // The holder must be filled before the activity is built, because setup runs the
        // activity's creation, which reads from it.
        common.BitmapHolder.bitmap = stripes;
        BlurLayout blur = Robolectric.buildActivity(BlurLayout.class).setup().get();
        HomeScreenTest.idle();
        return blur;
    }

    /**
     * Only exact black or exact white counts as sharp, so any mix of the two, as blurring makes,
     * fails.
     */
    private static boolean sharp(PolishBlurView view, int x, int y) {
        int pixel = view.result.getPixel(x, y);
        return pixel == Color.BLACK || pixel == Color.WHITE;
    }

    /**
     * The stroke is given in picture coordinates, from (20,100) to (280,100). Mapping both ends
     * through the view's transform gives the screen points a finger would touch. The stroke is one
     * down and one move event, with no up.
     */
    private static void brush(PolishBlurView view) {
        float[] from = {20, 100}, to = {280, 100};
        view.transformMatrix.mapPoints(from);
        view.transformMatrix.mapPoints(to);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
    }

    @Test
    public void theEraserBringsTheSharpPictureBackAndTheBlurBrushBlursItAgainThenSaveHandsItBack() {
        BlurLayout blur = open();
        PolishBlurView view = blur.drawingView;
        // The screen opens with the whole picture already blurred.
        assertTrue(!sharp(view, 150, 100));

        brush(view);
        // With the tool the screen starts on, the stroke uncovers the sharp picture along row 100,
        // while row 5, far from the stroke, stays blurred.
        assertTrue(sharp(view, 150, 100));
        assertTrue(!sharp(view, 150, 5));

        blur.findViewById(R.id.relativeLayoutBlur).performClick();
        brush(view);
        assertTrue(!sharp(view, 150, 100));

        blur.findViewById(R.id.imageViewSaveBlur).performClick();
        assertTrue(blur.isFinishing());
        // Save closes the screen and leaves its result bitmap in the holder for the caller.
        assertEquals(view.result, common.BitmapHolder.bitmap);
    }

    @Test
    public void aNewBlurStrengthWarnsFirstCancelKeepsTheOldOneContinueStartsOver() {
        BlurLayout blur = open();
        PolishBlurView view = blur.drawingView;
        brush(view);
        // Remembered so the test can check that cancelling puts the bar back exactly.
        int before = BlurLayout.blurStrengthSeekBar.getProgress();

        // The start and stop calls mimic a finger drag on the bar; after the stop, a dialog asks
        // before the brushed work is thrown away.
        blur.onStartTrackingTouch(BlurLayout.blurStrengthSeekBar);
        BlurLayout.blurStrengthSeekBar.setProgress(20);
        blur.onStopTrackingTouch(BlurLayout.blurStrengthSeekBar);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeScreenTest.idle();
        // Cancelling keeps the old strength and the brushed row stays sharp.
        assertEquals(before, BlurLayout.blurStrengthSeekBar.getProgress());
        assertTrue(sharp(view, 150, 100));

        BlurLayout.blurStrengthSeekBar.setProgress(20);
        blur.onStopTrackingTouch(BlurLayout.blurStrengthSeekBar);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreenTest.idle();
        // Confirming starts over: a progress of 20 gives a radius of 21, and the brushed row is
        // blurred again.
        assertEquals(21, view.blurRadius);
        assertTrue(!sharp(view, 150, 100));
    }
}
