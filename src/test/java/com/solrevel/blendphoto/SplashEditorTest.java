/*
 * Opens SplashLayout on a one-colour 300x200 bitmap placed in common.BitmapHolder, and reads the
 * result bitmap of its PolishSplashView. The picture starts grey. Brushing in the default mode
 * brings colour back along the stroke, grey mode turns it grey again, a tint from the list colours
 * the grey part, and manual mode turns the same stroke into a pan. Saving finishes the activity
 * and leaves the result bitmap in BitmapHolder.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.editor.layout.SplashLayout;
import com.solrevel.blendphoto.editor.polish.PolishSplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The colour splash editor, started on the picture in its holder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashEditorTest {

    /** The editor on a picture of one colour. */
    private static SplashLayout open(int colour) {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // The editor takes its picture from this static holder as it starts, so it is set before
        // the activity is built.
        common.BitmapHolder.bitmap = photo;
        SplashLayout splash = Robolectric.buildActivity(SplashLayout.class).setup().get();
        HomeScreenTest.idle();
        return splash;
    }

    /** Brushes across the middle of the picture, in view coordinates. */
    private static void brush(PolishSplashView view) {
        // The stroke runs along the picture's middle row, y = 100, from x 20 to 280; mapping
        // through transformMatrix turns these picture pixels into view coordinates, so the touches
        // land on them whatever scale fits the picture to the view.
        float[] from = {20, 100}, to = {280, 100};
        view.transformMatrix.mapPoints(from);
        view.transformMatrix.mapPoints(to);
        // Down, one move and up, with rising event times, make a single stroke.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    @Test
    public void theBrushBringsTheColourBackAndGreyModeTakesItAwayThenSaveHandsItBack() {
        SplashLayout splash = open(Color.RED);
        PolishSplashView view = splash.drawingView;
        int grey = view.result.getPixel(150, 100);
        // Equal red and green components show that the untouched picture is grey.
        assertEquals(Color.red(grey), Color.green(grey));

        brush(view);
        // Pixel (150, 100) lies on the stroke and is red again, while (150, 5), near the top edge,
        // stays grey.
        assertEquals(Color.RED, view.result.getPixel(150, 100));
        assertEquals(grey, view.result.getPixel(150, 5));

        splash.findViewById(R.id.relativeLayoutGray).performClick();
        brush(view);
        // In grey mode the same stroke turns the line back to exactly the original grey value.
        assertEquals(grey, view.result.getPixel(150, 100));

        splash.findViewById(R.id.imageViewSaveSplash).performClick();
        assertTrue(splash.isFinishing());
        // The holder now refers to the editor's result bitmap itself.
        assertEquals(view.result, common.BitmapHolder.bitmap);
    }

    @Test
    public void aTintColoursTheGreyPartAndManualModeMovesThePicture() {
        SplashLayout splash = open(Color.WHITE);
        PolishSplashView view = splash.drawingView;
        androidx.recyclerview.widget.RecyclerView tints = splash.findViewById(R.id.rvSplashFrag);
        // Picks the tint at position 1; on the white picture, red ending above green shows that
        // tint was applied.
        tints.getLayoutManager().findViewByPosition(1).performClick();
        int tinted = view.result.getPixel(150, 100);
        assertTrue(Color.red(tinted) > Color.green(tinted));

        splash.findViewById(R.id.relativeLayoutManual).performClick();
        float[] before = new float[9];
        view.transformMatrix.getValues(before);
        brush(view);
        float[] after = new float[9];
        view.transformMatrix.getValues(after);
        // In manual mode the left-to-right stroke raises the x translation, which moves the
        // picture instead of painting it.
        assertTrue(after[android.graphics.Matrix.MTRANS_X] > before[android.graphics.Matrix.MTRANS_X]);
        assertEquals(tinted, view.result.getPixel(150, 100)); // nothing was brushed
    }
}
