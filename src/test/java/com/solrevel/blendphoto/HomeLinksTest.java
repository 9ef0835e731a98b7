/*
 * Follows taps from the settings and home screens into the activities they start. These are
 * about-us with its two policy rows, the more-apps list built from a remote config file, and the
 * help videos read from a database file along with their player. Each started intent is taken from
 * Robolectric's shadow and passed to buildActivity, so the next screen starts with exactly what
 * the tap sent.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.photoeditor.blendmephotoeditor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** What the home screen's toolbar and banners open: the apps list, the help videos and the player. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    @After
    public void tearDown() {
        // Both paths are process-wide system properties, so clearing them and resetting the
        // database keeps one test's files from feeding the next.
        System.clearProperty("blendme.remoteconfig");
        System.clearProperty("blendme.database");
        FirebaseDatabase.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View item(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its children;
        // without a layout pass findViewByPosition has no view to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void settingsOpenAboutUsWhoseRowsOpenThePolicyAndTheTerms() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_aboutus).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        StartAppTest.writeScreen(about, "6-about");
        View privacy = about.findViewById(R.id.llprivacypolicy), terms = about.findViewById(R.id.ll_termscondition);
        // Both rows need a real height after setup, meaning they were laid out and can be tapped.
        assertTrue(privacy.getHeight() > 0 && terms.getHeight() > 0);
        privacy.performClick();
        // Each row starts a screen carrying a title extra, and the two rows must pass different
        // titles.
        assertEquals("p", shadowOf(about).getNextStartedActivity().getStringExtra("title"));
        terms.performClick();
        assertEquals("t", shadowOf(about).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void appsListSkipsThisAppAndOpensTheStore() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        // more_apps holds a JSON string inside the JSON, hence the double escaping. It has one
        // section, "Photo", with two apps: Collage, and an entry whose store link names this app's
        // own package.
        Files.write(config.toPath(), ("{\"more_apps\": \"[{\\\"title\\\":\\\"Photo\\\",\\\"data\\\":["
                + "{\\\"name\\\":\\\"Collage\\\",\\\"turl\\\":\\\"\\\",\\\"url\\\":\\\"https://play.google.com/store/apps/details?id=org.example.collage\\\"},"
                + "{\\\"name\\\":\\\"Blend\\\",\\\"turl\\\":\\\"\\\",\\\"url\\\":\\\"https://play.google.com/store/apps/details?id=com.photoeditor.blendmephotoeditor\\\"}]}]\"}").getBytes());
        System.setProperty("blendme.remoteconfig", config.getPath());
        // Fetched after the property is set, so the home screen built next sees these values.
        BlendMeApplication.remoteConfig.fetchAndActivate();

        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        home.findViewById(R.id.iv_ads).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AdsListActivity.class.getName(), open.getComponent().getClassName());

        AdsListActivity apps = Robolectric.buildActivity(AdsListActivity.class, open).setup().get();
        RecyclerView sections = apps.findViewById(R.id.rv_adsview);
        // One section, and its grid holds only Collage because the entry for this app's own
        // package is left out.
        assertEquals(1, sections.getAdapter().getItemCount());
        RecyclerView grid = item(sections, 0).findViewById(R.id.rv_childview);
        assertEquals(1, grid.getAdapter().getItemCount());
        item(grid, 0).performClick();
        // Tapping Collage opens a market: link carrying the id from its https store url.
        assertEquals("market://details?id=org.example.collage", shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpVideosPlayTheTappedVideo() throws Exception {
        // One help video; its video value abc123 must reach the player as video_id and show in its
        // view.
        HomeScreenTest.database(Files.createTempDirectory("help").toFile(),
                "{\"BlendHelpVideos\":{\"1\":{\"title\":\"Blend a photo\",\"video\":\"abc123\"}}}");

        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class).setup().get();
        home.findViewById(R.id.ivvideoplay).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpListActivity.class.getName(), open.getComponent().getClassName());

        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, open).setup().get();
        // The list fills through posted work, so looper time runs before row 0 is looked up.
        idle();
        item(help.helpList, 0).performClick();
        Intent play = shadowOf(help).getNextStartedActivity();
        assertEquals("abc123", play.getStringExtra("video_id"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
        assertTrue(player.playerView.getText().toString().contains("abc123"));

        help.findViewById(R.id.ivback).performClick();
        assertTrue(help.isFinishing());
    }
}
