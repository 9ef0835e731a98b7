/*
 * Tests the cut-out screen against the app's database, where a CutMePro row keyed "leftTime" holds
 * how many automatic cuts remain. setUp empties that table and clears the rewarded ad manager, so
 * each test starts with no quota row and no ad state. setQuota writes the row, and quota reads it
 * back. Each test writes a blue picture with a red square to a temporary file and opens the
 * activity on its address. open waits until the image view shows the mask bitmap before the test
 * checks the mask, the quota or the returned result.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The cut-out screen: the automatic cut while the quota lasts, the brush tools, and Apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutTest {

    @Before
    public void setUp() {
        // Every row is deleted, so a test that skips setQuota sees no quota row at all.
        BlendMeApplication.databaseHelper.getWritableDatabase().delete("CutMePro", null, null);
        // Cleared because the static instance would otherwise carry over from an earlier test.
        app.blend.ui.RewardedAdManager.instance = null;
    }

    static void setQuota(int count) {
        // This inserts and does not update, so two calls in one test would leave two rows.
        ContentValues row = new ContentValues();
        row.put("keyLeft", "leftTime");
        row.put("count", count);
        BlendMeApplication.databaseHelper.getWritableDatabase().insert("CutMePro", null, row);
    }

    static int quota() {
        try (Cursor c = BlendMeApplication.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT count FROM CutMePro WHERE keyLeft = ?", new String[]{"leftTime"})) {
            // Returns -1 when there is no row, so a missing row can be told apart from a stored 0;
            // only the first matching row is read.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** A blue picture with a red square in its middle. */
    static Uri subject() throws Exception {
        // The picture is 100 by 100, and the square covers 30 to 69 on both axes. The centre
        // (50,50) is therefore red, and corners such as (1,1) and (2,2) are blue background.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 30; x < 70; x++) for (int y = 30; y < 70; y++) bitmap.setPixel(x, y, Color.RED);
        File file = File.createTempFile("subject", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the exact colours, so the later checks can compare pixels for equality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static CutOutActivity open(Uri uri) throws Exception {
        // The activity gets the address as a string extra, not as the intent's data.
        Intent intent = new Intent().putExtra("imageUri", uri.toString());
        CutOutActivity cutOut = Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
        // The image view showing this very mask bitmap means the picture has loaded and the mask
        // has been built, so reading it is meaningful.
        HomeScreenTest.await(() -> cutOut.maskBitmap != null && cutOut.imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) cutOut.imageView.getDrawable()).getBitmap() == cutOut.maskBitmap);
        shadowOf(Looper.getMainLooper()).idle();
        return cutOut;
    }

    @Test
    public void automaticCutRemovesTheBackgroundAndApplySpendsOneCut() throws Exception {
        setQuota(3);
        CutOutActivity cutOut = open(subject());
        // The cut finishes on its own schedule, so the test waits for the success flag.
        HomeScreenTest.await(() -> cutOut.segmentationSucceeded);
        int w = cutOut.maskBitmap.getWidth();
        // After the cut, the background corner is fully transparent and the square's centre keeps
        // its red. w / 2 serves for both axes because the picture is square.
        assertEquals(0, Color.alpha(cutOut.maskBitmap.getPixel(2, 2)));
        assertEquals(Color.RED, cutOut.maskBitmap.getPixel(w / 2, w / 2));

        cutOut.findViewById(R.id.shareBtn).performClick();
        HomeScreenTest.await(cutOut::isFinishing);
        Intent result = shadowOf(cutOut).getResultIntent();
        assertTrue(result.getBooleanExtra("isFromCutCut", false));
        // The returned extra is a file name inside the app's files folder, not a full path.
        Bitmap saved = BitmapFactory.decodeFile(new File(cutOut.getFilesDir(), result.getStringExtra("imageUri")).getPath());
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        // One cut is spent only when Apply succeeds: 3 becomes 2.
        assertEquals(2, quota());
    }

    @Test
    public void aPictureThatCannotBeWrittenSaysSoAndSpendsNoCut() throws Exception {
        setQuota(3);
        CutOutActivity cutOut = open(subject());
        HomeScreenTest.await(() -> cutOut.segmentationSucceeded);
        new File(cutOut.getFilesDir(), "cutcutimage.png").mkdirs(); // a folder stands where the file goes
        cutOut.findViewById(R.id.shareBtn).performClick();
        // The failure shows up as a toast. The screen stays open and the quota stays at 3.
        HomeScreenTest.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(cutOut.getString(R.string.failedtocreating), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(cutOut.isFinishing());
        assertEquals(3, quota());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "hdpi")
    public void aTargetTapFillsFromThePoint66dpAboveTheFinger() throws Exception {
        // With no cuts left, no automatic cut runs, so the target tool works on the whole picture
        // at once.
        setQuota(0);
        CutOutActivity cutOut = open(subject());
        cutOut.findViewById(R.id.targetAreaBtn).performClick();
        // A picture point appears on screen at translation plus point times zoom. Adding 99 pixels
        // puts the finger below the point, so the target above the finger falls on it. The .5 aims
        // at the middle of pixel 40, which gives (40,40) once the position drops its fraction.
        float zoom = cutOut.getZoom();
        android.graphics.PointF shift = cutOut.getTouchTranslation();
        float x = shift.x + 40.5f * zoom, y = shift.y + 40.5f * zoom + 99; // 66 dp at 1.5 pixels each
        cutOut.imageView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        cutOut.imageView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(40, cutOut.fillX);
        assertEquals(40, cutOut.fillY);
    }

    @Test
    public void withNoCutsLeftThePictureStaysWholeUntilARewardAddsMore() throws Exception {
        setQuota(0);
        CutOutActivity cutOut = open(subject());
        assertFalse(cutOut.segmentationSucceeded);
        // No cut has happened, so the mask still shows the blue background.
        assertEquals(Color.BLUE, cutOut.maskBitmap.getPixel(1, 1));

        // The listener is called directly with no view. The reward adds the configured number of
        // cuts and then runs the cut.
        new app.ui.cutout.RewardClickListener(cutOut).onClick(null);
        HomeScreenTest.await(() -> cutOut.segmentationSucceeded);
        // The quota afterwards equals the reward, so running the cut itself spends nothing.
        assertEquals(BlendMeApplication.remoteConfig.getLong("RemoveBackgroundReward"), quota());
    }

    @Test
    public void theOfferSheetStartsHiddenAndTheTextsCountTheCuts() throws Exception {
        setQuota(2);
        CutOutActivity cutOut = open(subject());
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN, cutOut.bottomSheetBehavior.getState());
        // With 2 cuts stored, the counter reads "2 times left", and the offer sheet starts hidden.
        assertEquals("2 times left", cutOut.timesLeftText.getText().toString());
        cutOut.showAdsDialog();
        String offer = ((android.widget.TextView) cutOut.adsDialogLayout.findViewById(R.id.txtdescription)).getText().toString();
        assertTrue(offer, offer.contains(String.valueOf(BlendMeApplication.remoteConfig.getLong("RemoveBackgroundReward"))));
    }

    @Test
    public void aMissingQuotaRowCountsAsNoneLeft() throws Exception {
        CutOutActivity cutOut = open(subject());
        // A missing row is read as zero cuts, so no automatic cut runs.
        assertEquals(0, cutOut.remainingTimes);
        assertFalse(cutOut.segmentationSucceeded);
    }

    @Test
    public void undoTakesTheAutomaticCutBackAndRedoRestoresIt() throws Exception {
        setQuota(1);
        CutOutActivity cutOut = open(subject());
        HomeScreenTest.await(() -> cutOut.segmentationSucceeded);

        // Undo brings back the blue background at (1,1), and redo clears it again, so the
        // automatic cut is a single undoable step.
        cutOut.findViewById(R.id.undoBtn).performClick();
        assertEquals(Color.BLUE, cutOut.maskBitmap.getPixel(1, 1));
        cutOut.findViewById(R.id.redoBtn).performClick();
        assertEquals(0, Color.alpha(cutOut.maskBitmap.getPixel(1, 1)));
    }
}
