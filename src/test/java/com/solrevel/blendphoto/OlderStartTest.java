/*
 * Covers the older launch path. Splash requests permissions and opens StartActivity only once they
 * are granted. StartActivity lists saved pictures and routes its buttons to album, camera,
 * gallery, store and share intents. Tests advance the main looper by whole seconds with idle so
 * that delayed steps fire, and read started intents through next.
 * BlendMeApplication.isStoragePermissionGranted is a static flag that tests set and tearDown
 * resets, so one test's grant does not carry into the next.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The older version's start: Splash waits for the permissions, StartActivity is its home. */
@RunWith(RobolectricTestRunner.class)
public class OlderStartTest {

    @After
    public void tearDown() {
        BlendMeApplication.isStoragePermissionGranted = false;
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock by the given seconds, running callbacks posted with
        // delays up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which lets tests assert that no screen followed.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static StartActivity home() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // One second of looper time, so work the screen posted within that span runs before the
        // test continues.
        idle(1);
        return home;
    }

    @Test
    public void splashWaitsForThePermissionsThenOpensTheOlderHome() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Startup issues the permission request intent at once; after four seconds with no answer,
        // the flag is still false and no screen has followed.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        idle(4);
        assertFalse(BlendMeApplication.isStoragePermissionGranted);
        assertNull(next(controller.get()));

        int granted = PackageManager.PERMISSION_GRANTED;
        // Request code 1 with all three permissions granted; three more seconds let the hand-off
        // start StartActivity and finish the splash.
        controller.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{granted, granted, granted});
        idle(3);
        assertEquals(StartActivity.class.getName(), next(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void splashClosesWhenAPermissionIsDenied() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Drains the permission request intent so that next() later sees only what followed it.
        shadowOf(splash).getNextStartedActivity();
        // One denied permission out of two must close the splash at once, and even after four
        // seconds nothing is started.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        idle(4);
        assertNull(next(splash));
    }

    @Test
    public void savedPicturesAreListedNewestFirstAndOpenInTheSaveScreen() throws Exception {
        // The files go into the app's folder on external storage; the larger last-modified value
        // marks newer.jpg, which must be listed first.
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
        folder.mkdirs();
        File older = new File(folder, "older.jpg");
        File newer = new File(folder, "newer.jpg");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        // Set before the home screen is built, so it treats storage as available and loads the
        // list.
        BlendMeApplication.isStoragePermissionGranted = true;

        StartActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_gallery);
        HomeScreenTest.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // An explicit measure and layout give the RecyclerView a 1080×400 size, so it creates row
        // views that findViewByPosition can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imggallery).performClick();

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the newest picture passes its absolute path and the "Yes" marker for opening
        // from the gallery.
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("filepath123"));
        assertEquals("Yes", open.getStringExtra("isfrom_gallery"));
        // The creations screen reads the same folder, so it lists both files too.
        GalleryActivity creations = Robolectric.buildActivity(GalleryActivity.class).setup().get(); // My creations
        assertEquals(2, creations.adapter.getItemCount());
    }

    @Test
    public void withoutStoragePermissionTheListSaysSo() {
        StartActivity home = home();
        TextView notAvailable = home.findViewById(R.id.txtnotavailable);
        assertEquals(View.VISIBLE, notAvailable.getVisibility());
        assertEquals(home.getString(R.string.youhavenotgivepermission), notAvailable.getText().toString());
    }

    @Test
    public void albumPickOpensTheBlendEditorAfterTheAd() throws Exception {
        StartActivity home = home();
        home.findViewById(R.id.ivgallery).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        // The album button launches the album picker by its class name; the picked URI list is fed
        // back as its result under "intent_path".
        assertEquals("com.sangcomz.fishbun.ui.album.AlbumActivity", album.getComponent().getClassName());

        Uri photo = PickAndCropTest.photo(40, 30);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        // The blend editor intent appears only after a second of looper time, carrying the picked
        // URI as a string under "imageUri".
        idle(1);
        Intent blend = shadowOf(home).getNextStartedActivity();
        assertEquals(BlendActivity.class.getName(), blend.getComponent().getClassName());
        assertEquals(photo.toString(), blend.getStringExtra("imageUri"));
    }

    @Test
    public void cameraPhotoOpensTheBlendEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StartActivity home = home();
        home.findViewById(R.id.ivcamera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());

        // The camera click leaves exactly one capture target file in the cache's EasyImage folder;
        // the test fills it with real PNG bytes so it can be decoded, then reports success.
        File[] taken = new File(home.getCacheDir(), "EasyImage").listFiles();
        assertEquals(1, taken.length);
        Files.write(taken[0].toPath(), Files.readAllBytes(new File(PickAndCropTest.photo(40, 30).getPath()).toPath()));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle(1);
        Intent blend = shadowOf(home).getNextStartedActivity();
        assertEquals(BlendActivity.class.getName(), blend.getComponent().getClassName());
        // The blend editor receives the captured file's path, not a URI.
        assertEquals(taken[0].getPath(), blend.getStringExtra("imageUri"));
    }

    @Test
    public void buttonsOpenMyCreationsRateShareAndMore() {
        StartActivity home = home();
        home.findViewById(R.id.ivmygallery).performClick();
        idle(1);
        assertEquals(GalleryActivity.class.getName(), next(home));

        home.findViewById(R.id.ivrate).performClick();
        // Rate opens the store page for this package, share sends text ending with the same
        // details query, and more opens a store search.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ivshare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        home.findViewById(R.id.ivmore).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search"));
    }

    @Test
    public void backAsksForARatingOnceThenExitsOnTheSecondPress() {
        StartActivity home = home();
        // The first back press with no stored rating shows the rating dialog; its negative button
        // stores "N" under isRate in the activity preferences and exits.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((AlertDialog) rate).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(home.isFinishing());
        assertEquals("N", home.getPreferences(Context.MODE_PRIVATE).getString("isRate", ""));

        // With "N" already stored, a fresh home screen skips the dialog: the first back press
        // shows the press-again toast and keeps the screen, and the second finishes it.
        StartActivity again = home();
        again.onBackPressed();
        assertEquals(again.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
