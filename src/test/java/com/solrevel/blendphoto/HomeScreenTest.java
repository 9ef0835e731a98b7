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
import org.robolectric.android.controller.ActivityController;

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
        FirebaseDatabase.reset();
        BlendMeApplication.firebaseDatabase = FirebaseDatabase.getInstance().getReference();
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
        for (int i = 1; i <= items; i++) {
            File image = new File(dir, "item" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            String url = "file://" + image.getPath() + "?alt=media";
            json.append(i > 1 ? "," : "").append(String.format("\"%02d\":{\"id\":\"%d\",\"image\":\"%s\",\"background\":\"%s\"}", i, i, url, url));
        }
        json.append("}}");
        File database = new File(dir, "database.json");
        Files.write(database.toPath(), json.toString().getBytes());
        System.setProperty("blendme.database", database.getPath());
        FirebaseDatabase.reset();
        BlendMeApplication.firebaseDatabase = FirebaseDatabase.getInstance().getReference();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, while the loaders' threads work. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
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

        assertEquals(12, home.homeItems.size());
        assertEquals("12", home.homeItems.get(0).getId());
        assertEquals(5, home.displayedItems.size());
        RecyclerView list = home.findViewById(R.id.rv_home_feed);
        assertEquals(5, list.getAdapter().getItemCount());
        ArrayList cached = PreferenceHelper.getList(context, "HOMEPAGEDATA");
        assertEquals("12", ((HomeScreenModel) cached.get(0)).getId());
        assertEquals(AppUtils.todayDate(), PreferenceHelper.getString(context, "HOMEPAGEDATE"));
    }

    @Test
    public void previewDownloadsTheBackgroundThenAppliesIt() throws Exception {
        feed(3);
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        row(home, 0).findViewById(R.id.txt_apply).performClick();
        assertEquals(View.VISIBLE, home.revealFrame.getVisibility());
        assertEquals("download", home.downloadApplyText.getTag());

        home.downloadApplyText.performClick();
        File saved = new File(BlendMeApplication.appPaths.homePageDir, "3.png");
        await(() -> saved.length() > 0 && "apply".equals(home.downloadApplyText.getTag()));

        home.downloadApplyText.performClick();
        assertTrue(AppUtils.busy);
        assertTrue(AppUtils.pendingValue.contains("item3.png"));
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zhihu.matisse.ui.MatisseActivity", picker.getComponent().getClassName());
    }

    @Test
    public void anItemAlreadySavedOpensAsApply() throws Exception {
        feed(1);
        new File(BlendMeApplication.appPaths.homePageDir, "1.png").createNewFile();
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        idle();

        row(home, 0).findViewById(R.id.txt_apply).performClick();
        assertEquals("apply", home.downloadApplyText.getTag());
        assertTrue(home.downloadUrl.startsWith("file://"));
    }
}
