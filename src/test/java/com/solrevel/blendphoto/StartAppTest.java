/*
 * Follows app start the way a launcher does: it resolves the package's launch intent, runs
 * SplashScreen with it, grants the photos permission the splash asks for, and builds
 * BlendStartActivity from the intent the splash then starts. writeScreen renders an activity at a
 * fixed size into a PNG, and SaveAndGalleryTest uses it as well.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as the host runs it: the manifest's launcher opens, the splash hands over, and the home
 * screen comes up. A picture of each screen is written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * Measures and lays out the decor view at 1080x1920 before drawing, since a view never laid
     * out draws nothing; native graphics mode gives real pixels. Each call writes name plus .png,
     * replacing a file of the same name from an earlier run.
     */
    static void writeScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherOpensTheHomeScreenThroughTheSplash() throws Exception {
        // Resolved from the manifest, so the test fails if the launcher entry no longer leads to
        // SplashScreen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        writeScreen(splash, "1-splash");
        // The splash's permission request is recorded as a request and also as a started
        // REQUEST_PERMISSIONS activity, which is taken off the queue here so the next started
        // activity read is the hand-over.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions); // the person allows the photos
        // The permission is granted in the shadow before the result is delivered, so it is already
        // held when the callback runs.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Four seconds of fake time cover the splash's delayed hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BlendStartActivity.class.getName(), next.getComponent().getClassName());
        BlendStartActivity home = Robolectric.buildActivity(BlendStartActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        writeScreen(home, "2-home");
        // The feed list is found only if the home layout inflated.
        assertNotNull(home.findViewById(com.photoeditor.blendmephotoeditor.R.id.rv_home_feed));
    }
}
