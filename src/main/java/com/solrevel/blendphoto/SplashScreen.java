package com.solrevel.blendphoto;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.blend.ui.SplashNavigator;

import com.photoeditor.blendmephotoeditor.R;

/** The launcher: asks for the photos, waits for the remote config, prepares the cache folders and opens the home screen. */
public class SplashScreen extends Activity {
    public boolean paused;
    public boolean launchPending;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable delayedLaunch = new SplashNavigator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        String readImages = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        BlendMeApplication.isStoragePermissionGranted = checkSelfPermission(readImages) == PackageManager.PERMISSION_GRANTED;
        if (!BlendMeApplication.isStoragePermissionGranted) {
            // Asked as the older splash asks; the answer pauses the hand-over until it comes.
            requestPermissions(new String[]{readImages}, 1);
        }
        handler.postDelayed(delayedLaunch, 1000L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BlendMeApplication.isStoragePermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A hand-over that came while paused runs now.
        if (launchPending) {
            launchPending = false;
            handler.post(delayedLaunch);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(delayedLaunch);
        super.onDestroy();
    }
}
