/*
 * Runs SaveActivity on a magenta 80x60 bitmap that setUp places in BlendMeApplication.bitmapCache
 * under SavedFinal, and checks the file it writes in the BlendMePhoto folder under external
 * storage. Saving can finish after the looper is idled, so saved() also polls until savedFile is
 * set. Later tests reuse that file to drive sharing, deletion and the gallery. setUp replaces the
 * static creationFiles list each time.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The save screen writes and shares the finished picture; My creations lists and deletes saved ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndGalleryTest {
    /**
     * The expected parent of saved pictures; it is used to check where files land and to block the
     * folder in the failure test.
     */
    private File folder;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), "BlendMePhoto");
        // A fresh list, so creations added in one test never appear in another test's gallery.
        BlendMeApplication.creationFiles = new ArrayList<>();
        // With native graphics this is a real bitmap, so the written file has actual bytes, which
        // the length check relies on.
        Bitmap finished = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        finished.eraseColor(Color.MAGENTA);
        BlendMeApplication.bitmapCache.put("SavedFinal", finished);
    }

    private SaveActivity saved() throws Exception {
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // savedFile stays null when writing fails, so waiting on it also waits for a successful
        // write.
        HomeScreenTest.await(() -> save.savedFile != null);
        return save;
    }

    @Test
    public void savesAsJpegByDefaultAndAsPngWhenAsked() throws Exception {
        SaveActivity jpeg = saved();
        assertTrue(jpeg.savedFile.getName().endsWith(".jpg"));
        assertTrue(jpeg.savedFile.length() > 0);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The switch's setting carries over to the next SaveActivity, which then writes PNG
        // instead of JPEG.
        settings.findViewById(R.id.switch_resolution).performClick(); // high quality
        SaveActivity png = saved();
        assertTrue(png.savedFile.getName().endsWith(".png"));
        assertEquals(folder, png.savedFile.getParentFile());
    }

    @Test
    public void aPictureThatCannotBeWrittenSaysSoAndIsNotMarkedSaved() throws Exception {
        // The parent is made first so that createNewFile can succeed and take up the folder's
        // path.
        folder.getParentFile().mkdirs();
        folder.createNewFile(); // a file stands where the folder goes
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After a failed write savedFile never appears, so the test waits for the toast instead.
        HomeScreenTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(save.getString(R.string.failedtocreating), ShadowToast.getTextOfLatestToast());
        assertEquals(null, save.savedFile);
    }

    @Test
    public void theSavedLabelAndZoomSpotShowAndTheZoomOpensAndClosesAgain() throws Exception {
        SaveActivity save = saved();
        assertEquals(save.getString(R.string.saved), save.savedText.getText().toString());
        assertTrue(save.zoomImageView.getDrawable() != null);
        save.zoomImageView.performClick();
        // The zoom opens through an animation, hence a second of idling before the reveal frame is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.VISIBLE, save.revealFrame.getVisibility());
        // Writes a picture of the zoomed screen for viewing only; nothing asserts on it.
        StartAppTest.writeScreen(save, "5-save-zoom");
        save.findViewById(R.id.imgclodimage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.INVISIBLE, save.revealFrame.getVisibility());
    }

    @Test
    public void shareOpensTheChooserAndAMissingAppSaysSo() throws Exception {
        SaveActivity save = saved();
        save.findViewById(R.id.ivShare).performClick();
        // Share wraps the send intent in a chooser, and the real intent is read from EXTRA_INTENT.
        Intent chooser = shadowOf(save).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The text ends with the ShortLink remote-config value, so the expectation follows
        // whatever the config holds.
        assertEquals("Made with Blend Me Photo Editor " + BlendMeApplication.remoteConfig.getString("ShortLink"), share.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, starting an intent that no installed activity handles throws,
        // as on a device without the app; the screen must catch this and show actvity_not_found.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        save.findViewById(R.id.ivInsta).performClick();
        assertEquals(save.getString(R.string.actvity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenRemovesThePictureAndLeaves() throws Exception {
        SaveActivity save = saved();
        File file = save.savedFile;
        // Delete asks first, and only the positive button removes the file and finishes the
        // screen.
        save.findViewById(R.id.ivhomedelete).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(save.isFinishing());
    }

    @Test
    public void myCreationsOpensTheSliderWhereDeletingTheLastShowsTheEmptyView() throws Exception {
        SaveActivity save = saved();
        // The gallery reads the static creationFiles list, and the permission flag is set before
        // the gallery is built.
        BlendMeApplication.creationFiles.add(save.savedFile);
        BlendMeApplication.isStoragePermissionGranted = true;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A RecyclerView has no rows until it is measured and laid out, so a fixed 1080x1920 pass
        // comes before findViewByPosition can return the first row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.galleryimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row opens ImageSliderView for a result; the intent is kept so the slider can
        // be built from it later.
        Intent open = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(ImageSliderView.class.getName(), open.getComponent().getClassName());

        // The row view is kept, then the list is emptied and the grid laid out again, and the
        // stale view is tapped: its click must find no item and start nothing.
        View gone = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.galleryimage);
        BlendMeApplication.creationFiles.clear(); // the row is tapped as it is removed
        grid.getAdapter().notifyDataSetChanged();
        grid.layout(0, 0, 1080, 1920);
        gone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(gallery).getNextStartedActivityForResult());
        // Put back so the slider built below has the file to delete.
        BlendMeApplication.creationFiles.add(save.savedFile);

        ImageSliderView slider = Robolectric.buildActivity(ImageSliderView.class, open).setup().get();
        slider.findViewById(R.id.ivdelete).performClick();
        // Confirming deletes the file and drops it from creationFiles; once the list is empty, the
        // slider shows its empty view.
        slider.alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(save.savedFile.exists());
        assertEquals(0, BlendMeApplication.creationFiles.size());
        assertEquals(View.VISIBLE, slider.emptyView.getVisibility());
    }
}
