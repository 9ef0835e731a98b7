/*
 * Tests BlendStartActivity's home feed. The feed is read from a Realtime Database tree in a JSON
 * file named by the blendme.database property, cached in preferences under HOMEPAGEDATA with
 * HOMEPAGEDATE for the day, and shown in pages of five with native ad rows between pages. The
 * static helpers database, idle and await are shared with the other screen tests. setUp and
 * tearDown reset the application's static paths, database reference and property, because these
 * outlive a single test. Further tests cover the preview's download-then-apply steps, offline
 * retry, the creations row, sharing, banners, the back dialog and the update snackbar.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blend.ui.AppUtils;

import com.google.firebase.database.FirebaseDatabase;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.HomeScreenModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The home screen: its feed from the database, cached for a day, in pages of five. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Context context;
    private File dir;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("home").toFile();
        // The database instance and the application's reference to it are static, so both are
        // rebuilt before anything reads an earlier test's tree.
        FirebaseDatabase.reset();
        BlendMeApplication.firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        // Emptied so creations found in an earlier test do not carry over.
        BlendMeApplication.creationFiles = new ArrayList<>();
        BlendMeApplication.appPaths.homePageDir = AppUtils.ensureCacheDir(context, "backgrounds/homepage");
    }

    @After
    public void tearDown() {
        System.clearProperty("blendme.database");
        FirebaseDatabase.reset();
    }

    /** A database whose home feed holds the given number of items, each with a picture made here. */
    private void feed(int items) throws Exception {
        StringBuilder json = new StringBuilder("{\"BlendHomeScreen\":{");
        // Items are numbered from 1, each with its own 40 by 30 PNG. The key is padded to two
        // digits, so feed(12) gives keys "01" to "12", whose string order matches numeric order;
        // id holds the plain number.
        for (int i = 1; i <= items; i++) {
            File image = new File(dir, "item" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Image and background both point at the same file with a query string appended; a
            // background without one is tested on its own.
            String url = "file://" + image.getPath() + "?alt=media";
            json.append(i > 1 ? "," : "").append(String.format("\"%02d\":{\"id\":\"%d\",\"image\":\"%s\",\"background\":\"%s\"}", i, i, url, url));
        }
        json.append("}}");
        database(dir, json.toString());
    }

    /** Points the Realtime Database stand-in at the given tree, written into the folder. */
    static void database(File dir, String json) throws java.io.IOException {
        File database = new File(dir, "database.json");
        Files.write(database.toPath(), json.getBytes());
        // The property is set before the reset, so the instance getInstance makes afterwards is
        // created with the new path in place, and the application's reference is moved to it.
        System.setProperty("blendme.database", database.getPath());
        FirebaseDatabase.reset();
        BlendMeApplication.firebaseDatabase = FirebaseDatabase.getInstance().getReference();
    }

    static void idle() {
        // Advances one second of main looper time, running tasks posted within that span, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, while the loaders' threads work. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round so
        // callbacks from worker threads get delivered; the final check fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View row(BlendStartActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.rv_home_feed);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void feedShowsTheNewestFiveAndIsCachedForTheDay() throws Exception {
        feed(12);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        // All twelve items load, sorted newest first so id "12" leads, but only the first page of
        // five is shown.
        assertEquals(12, home.homeItems.size());
        assertEquals("12", home.homeItems.get(0).getId());
        assertEquals(5, home.displayedItems.size());
        RecyclerView list = home.findViewById(R.id.rv_home_feed);
        assertEquals(5, list.getAdapter().getItemCount());
        // The full list is cached with today's date, which is what lets a later start skip the
        // database.
        ArrayList cached = PreferenceHelper.getList(context, "HOMEPAGEDATA");
        assertEquals("12", ((HomeScreenModel) cached.get(0)).getId());
        assertEquals(AppUtils.todayDate(), PreferenceHelper.getString(context, "HOMEPAGEDATE"));
    }

    @Test
    public void previewDownloadsTheBackgroundThenAppliesIt() throws Exception {
        feed(3);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        // With three items the newest, id 3, is row 0. Its apply button opens the preview tagged
        // download because no saved file exists yet.
        row(home, 0).findViewById(R.id.txt_apply).performClick();
        assertEquals(View.VISIBLE, home.revealFrame.getVisibility());
        assertEquals("download", home.downloadApplyText.getTag());

        home.downloadApplyText.performClick();
        // The download saves the background under the item id, here 3.png, and flips the tag to
        // apply; the test waits for both because the save finishes off the main thread.
        File saved = new File(BlendMeApplication.appPaths.homePageDir, "3.png");
        await(() -> saved.length() > 0 && "apply".equals(home.downloadApplyText.getTag()));

        home.downloadApplyText.performClick();
        // Applying marks AppUtils busy with the item's picture path pending, then opens the
        // Matisse picker.
        assertTrue(AppUtils.busy);
        assertTrue(AppUtils.pendingValue.contains("item3.png"));
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zhihu.matisse.ui.MatisseActivity", picker.getComponent().getClassName());
    }

    @Test
    public void anItemAlreadySavedOpensAsApply() throws Exception {
        feed(1);
        // An empty file named after the id is enough for the preview to open as apply, with a file
        // url as its download url.
        new File(BlendMeApplication.appPaths.homePageDir, "1.png").createNewFile();
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        row(home, 0).findViewById(R.id.txt_apply).performClick();
        assertEquals("apply", home.downloadApplyText.getTag());
        assertTrue(home.downloadUrl.startsWith("file://"));
    }

    @Test
    public void laterPagesStartWithANativeAdRowUnlessAdsAreRemoved() throws Exception {
        feed(12);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        // Worked count with 12 items: the first page shows 5, and the next page adds a native ad
        // row plus 5 more, giving 11 with the ad at index 5.
        home.loadFeedPage(home.displayedCount);
        assertEquals("native", home.displayedItems.get(5).getImage());
        assertEquals(11, home.displayedItems.size());

        BlendMeApplication.isAdsRemoved = true;
        try {
            // With ads removed, reloading from 0 and then loading the next page gives 5 plus 5, or
            // 10, with no ad row.
            home.loadFeedPage(0);
            home.loadFeedPage(home.displayedCount);
            assertEquals(10, home.displayedItems.size());
        } finally {
            // Restored in finally because the flag is static and would leak into later tests if an
            // assertion failed.
            BlendMeApplication.isAdsRemoved = false;
        }
    }

    @Test
    public void aReloadForNewCreationsAfterTheLastPageLetsLaterPagesLoadAgain() throws Exception {
        feed(7);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        // With 7 items the first page shows 5 and the second holds the remaining 2, so the third
        // call starts past the end.
        home.isLoadingMore = true; // as the scroll listener sets it before each page
        home.loadFeedPage(home.displayedCount);
        home.isLoadingMore = true;
        home.loadFeedPage(home.displayedCount); // past the last page
        BlendStartActivity.LoadCreationsTask scan = new BlendStartActivity.LoadCreationsTask(home);
        scan.foundFiles.add(new File(dir, "saved.png"));
        // A finished scan that found one file puts the creations row first and clears
        // isLoadingMore, so scrolling can load pages again.
        scan.onPostExecute(null);
        assertEquals("creation", home.displayedItems.get(0).getImage());
        assertTrue(!home.isLoadingMore);

        BlendStartActivity.LoadCreationsTask late = new BlendStartActivity.LoadCreationsTask(home);
        late.activityRef.clear(); // the screen was destroyed and collected during the scan
        // With the activity reference cleared, onPostExecute has no screen to update; the test
        // passes as long as the call returns without throwing.
        late.onPostExecute(null);
    }

    @Test
    public void anItemWhoseBackgroundHasNoQueryStringOpensItsPreview() throws Exception {
        File image = new File(dir, "plain.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same picture, with no query string on either url; the preview must still open.
        database(dir, "{\"BlendHomeScreen\":{\"01\":{\"id\":\"1\",\"image\":\"file://" + image + "\",\"background\":\"file://" + image + "\"}}}");
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        row(home, 0).findViewById(R.id.txt_apply).performClick();
        assertEquals(View.VISIBLE, home.revealFrame.getVisibility());
    }

    @Test
    public void aCacheOfTodayIsShownWithoutTheDatabaseAndAnOlderOneIsReloaded() throws Exception {
        ArrayList<HomeScreenModel> cached = new ArrayList<>();
        HomeScreenModel item = new HomeScreenModel();
        item.setImage("cached");
        cached.add(item);
        PreferenceHelper.putList(context, "HOMEPAGEDATA", cached);
        // Today's date beside a one-item cache makes the screen show the cached item, although the
        // database holds two.
        PreferenceHelper.putString(context, "HOMEPAGEDATE", AppUtils.todayDate());
        feed(2);

        BlendStartActivity fresh = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        assertEquals("cached", fresh.homeItems.get(0).getImage());

        // An old date makes the cache stale, so the next screen reads both database items, with id
        // "2" first.
        PreferenceHelper.putString(context, "HOMEPAGEDATE", "01 01 2000");
        BlendStartActivity stale = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        assertEquals(2, stale.homeItems.size());
        assertEquals("2", stale.homeItems.get(0).getId());
    }

    @Test
    public void offlineShowsRetryWhichLoadsTheFeedOnceOnline() throws Exception {
        feed(2);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows connectionLayout and never loads, so homeItems
        // stays null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, home.connectionLayout.getVisibility());
        assertNull(home.homeItems);

        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // Once a connected wifi network is reported, retry hides the layout and loads both items.
        home.findViewById(R.id.buttonretry).performClick();
        idle();
        assertEquals(View.GONE, home.connectionLayout.getVisibility());
        assertEquals(2, home.homeItems.size());
    }

    @Test
    public void savedPicturesMakeTheCreationsRowNewestFirst() throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "BlendMePhoto");
        folder.mkdirs();
        File older = new File(folder, "b-older.png");
        File newer = new File(folder, "a-newer.png");
        older.createNewFile();
        newer.createNewFile();
        // Modification times of 1,000,000 and 2,000,000 ms make a-newer the newer file, and
        // creationFiles must list it first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        feed(2);

        // The splash is set up first; after that the test expects creationFiles to hold both
        // pictures and row 0 of the feed to be the creations row.
        Robolectric.buildActivity(SplashScreen.class).setup();
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        await(() -> home.displayedItems != null && !home.displayedItems.isEmpty()
                && "creation".equals(home.displayedItems.get(0).getImage()));
        assertEquals(newer, BlendMeApplication.creationFiles.get(0));
        assertEquals(older, BlendMeApplication.creationFiles.get(1));

        idle();
        View gallery = ((RecyclerView) row(home, 0).findViewById(R.id.rv_gallery)).getLayoutManager().findViewByPosition(0);
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.onezerozero), gallery.getWidth()); // side by side
        gallery.performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareCopiesThePictureToTheFolderAndOpensTheChooser() throws Exception {
        feed(1);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        // Share copies the row's picture into BlendMePhoto on external storage, then starts a
        // chooser wrapping an ACTION_SEND of image/jpeg whose text ends with the ShortLink config
        // value; the test waits because this finishes off the main thread.
        row(home, 0).findViewById(R.id.ivshare).performClick();
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "BlendMePhoto");
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(BlendMeApplication.remoteConfig.getString("ShortLink")));
        assertEquals(1, folder.listFiles().length);

        // Run directly on a file that does not exist, the save fails: no activity starts, the
        // failedtocreating toast shows, and the folder still holds only the earlier copy.
        new app.blend.ui.SaveImageTask(new app.blend.ui.FileImageLoadListener(home), new File(dir, "gone.png")).run();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.failedtocreating), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void bannersComeFromTheConfigWithANativeAdPageInFrontAndScrollByThemselves() throws Exception {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        // Three fragments with a native ad fragment at index 0 and one dot per fragment, and the
        // auto-scroll timer already created.
        assertEquals(3, home.bannerFragments.size());
        assertTrue(home.bannerFragments.get(0) instanceof app.blend.category.NativeAdFragment);
        assertEquals(3, home.pageDots.size());
        assertNotNull(home.autoScrollTimer);
    }

    @Test
    public void firstBackAsksForARatingWhichNoThanksAnswersForGood() {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        home.onBackPressed();
        // The first back with no preview open shows a rating AlertDialog, and its negative button
        // finishes the screen.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        BlendStartActivity again = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        again.onBackPressed();
        // The answer holds for a later screen. Its first back shows no new dialog, since the
        // latest is still the first one, and does not finish; only the second back finishes.
        assertEquals(dialog, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(!again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void backClosesAnOpenPreviewFirst() throws Exception {
        feed(1);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();
        row(home, 0).findViewById(R.id.txt_apply).performClick();
        home.onBackPressed();
        idle();
        // Back only hides the preview, and isFirstBackPress stays true, so this press is not
        // counted as the first back.
        assertEquals(View.INVISIBLE, home.revealFrame.getVisibility());
        assertTrue(home.isFirstBackPress);
    }

    @Test
    public void aDownloadedUpdateOffersARestartThatInstallsIt() {
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        com.google.android.play.core.appupdate.testing.FakeAppUpdateManager updates =
                new com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(home);
        home.appUpdateManager = updates;
        updates.setUpdateAvailable(2);
        // Info reporting an available update goes to the screen's success listener, which is
        // expected to show the confirmation dialog.
        updates.getAppUpdateInfo().addOnSuccessListener(new app.blend.ui.AppUpdateSuccessListener(home));
        idle();
        assertTrue(updates.isConfirmationDialogVisible());

        updates.userAcceptsUpdate();
        // The update request's result is handed back as accepted. Once the download completes, the
        // snackbar action starts the install.
        home.onActivityResult(5, android.app.Activity.RESULT_OK, null);
        updates.downloadStarts();
        updates.downloadCompletes();
        idle();
        View snackbar = home.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(snackbar);
        snackbar.performClick();
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
