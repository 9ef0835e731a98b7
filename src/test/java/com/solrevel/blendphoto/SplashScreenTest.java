/*
 * Builds SplashScreen under Robolectric and follows its hand-over to BlendStartActivity by
 * stepping the main looper's fake clock. The hand-over waits on BlendMeApplication.isConfigReady,
 * on the activity being resumed, and on the photos permission. setUp grants that permission, and
 * one test denies it again. Remote config can be pointed at a JSON file through the
 * blendme.remoteconfig system property, and tearDown clears it so later tests see the normal
 * config.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrevel.blendphoto.model.HomeScreenModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The splash's hand-over to the home screen and the branches it waits on. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @org.junit.Before
    public void setUp() {
        // Granted up front so the splash starts with nothing to ask; the request test denies it
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        System.clearProperty("blendme.remoteconfig");
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String nextScreen(SplashScreen splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Null while nothing has been started, which the waiting tests check for.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void waitsForTheConfigAndPostsTheLaunchAgain() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the first idle, so the posted launch finds the config not ready and posts
        // itself again instead of starting the home screen.
        BlendMeApplication.isConfigReady = false;

        // Four seconds in all pass with nothing started, showing that the launch keeps waiting
        // rather than giving up.
        idle(1);
        assertNull(nextScreen(controller.get()));
        idle(3);
        assertNull(nextScreen(controller.get()));

        BlendMeApplication.isConfigReady = true;
        // Once the flag is true, the next repost within three seconds starts BlendStartActivity
        // and finishes the splash.
        idle(3);
        assertEquals(BlendStartActivity.class.getName(), nextScreen(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void asksForThePhotosAndKeepsTheAnswer() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // Each answer is written to isStoragePermissionGranted, so the later denial overrides the
        // earlier grant.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(BlendMeApplication.isStoragePermissionGranted);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(!BlendMeApplication.isStoragePermissionGranted);
    }

    @Test
    public void aHandOverWhilePausedWaitsForResume() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // Pausing before the launch fires makes it set launchPending instead of starting the next
        // screen; resuming then runs it.
        controller.pause();
        idle(2);
        assertTrue(controller.get().launchPending);
        assertNull(nextScreen(controller.get()));

        controller.resume();
        idle(1);
        assertEquals(BlendStartActivity.class.getName(), nextScreen(controller.get()));
    }

    @Test
    public void clearDataEmptiesTheCachedListsAndTheCacheFoldersAreMade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<HomeScreenModel> cached = new ArrayList<>();
        cached.add(new HomeScreenModel());
        // Both cached lists are stored so the test can see isClearData wipe them.
        PreferenceHelper.putList(context, "HOMEPAGEDATA", cached);
        PreferenceHelper.putList(context, "CATEGORYDATAPORT", cached);
        File config = File.createTempFile("remoteconfig", ".json");
        // The JSON sets isClearData to true, and fetchAndActivate loads it before the splash is
        // built.
        Files.write(config.toPath(), "{\"isClearData\": true}".getBytes());
        System.setProperty("blendme.remoteconfig", config.getPath());
        BlendMeApplication.remoteConfig.fetchAndActivate();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(2);

        assertEquals(BlendStartActivity.class.getName(), nextScreen(splash));
        assertNull(PreferenceHelper.getList(context, "HOMEPAGEDATA"));
        assertNull(PreferenceHelper.getList(context, "CATEGORYDATAPORT"));
        // After clearing, the splash still makes sure the home page and fonts folders exist.
        assertTrue(new File(BlendMeApplication.appPaths.homePageDir).isDirectory());
        assertTrue(new File(BlendMeApplication.appPaths.fontsDir).isDirectory());
    }
}
