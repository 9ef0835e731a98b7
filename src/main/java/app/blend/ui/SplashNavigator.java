/*
 * Decides when the splash screen may move on. While remote config is not ready, it re-posts the
 * splash's delayed launch every 3000 ms. Once config is ready, it may clear stored data, sets the
 * five cache folders and opens BlendStartActivity.
 */
package app.blend.ui;

import com.solrevel.blendphoto.PreferenceHelper;
import android.content.Intent;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.BlendStartActivity;
import com.solrevel.blendphoto.SplashScreen;

public final class SplashNavigator implements Runnable {
    public final SplashScreen splashScreen;

    @Override
    public final void run() {
        SplashScreen screen = splashScreen;

        if (BlendMeApplication.isConfigReady) {
            // The remote isClearData flag blanks the three stored preference strings before the
            // app continues.
            if (BlendMeApplication.remoteConfig.getBoolean("isClearData")) {
                PreferenceHelper.putString(screen.getApplicationContext(), "HOMEPAGEDATA", "");
                PreferenceHelper.putString(screen.getApplicationContext(), "CATEGORYDATAPORT", "");
                PreferenceHelper.putString(screen.getApplicationContext(), "CATEGORYDATALAND", "");
            }

            // Each folder is set on the shared appPaths before navigation, so later screens find
            // the paths filled in; BlendItemClickListener builds its cache path from homePageDir.
            BlendMeApplication.appPaths.portraitDir = AppUtils.ensureCacheDir(
                    screen.getApplicationContext(), "backgrounds/portrait");

            BlendMeApplication.appPaths.landscapeDir = AppUtils.ensureCacheDir(
                    screen.getApplicationContext(), "backgrounds/landscape");

            BlendMeApplication.appPaths.homePageDir = AppUtils.ensureCacheDir(
                    screen.getApplicationContext(), "backgrounds/homepage");

            BlendMeApplication.appPaths.effectDir = AppUtils.ensureCacheDir(
                    screen.getApplicationContext(), "backgrounds/effectPath");

            BlendMeApplication.appPaths.fontsDir = AppUtils.ensureCacheDir(
                    screen.getApplicationContext(), "backgrounds/fonts");

            // A paused splash starts no activity; it only sets launchPending.
            if (screen.paused) {
                screen.launchPending = true;
            } else {
                screen.startActivity(new Intent(screen, BlendStartActivity.class));
                screen.finish();
            }
        } else {
            // Config is not ready yet, so the check is tried again through screen.delayedLaunch
            // after 3000 ms, with no limit on retries.
            screen.handler.postDelayed(screen.delayedLaunch, 3000L);
        }
    }

    public SplashNavigator(SplashScreen screen) {
        this.splashScreen = screen;
    }
}
