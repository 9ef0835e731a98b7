/*
 * Shows a splash screen that starts the ad SDK and crash reporting, asks for storage and camera
 * access, then opens StartActivity. The grant state lives in the shared
 * BlendMeApplication.isStoragePermissionGranted flag: checkPermissions sets it during onCreate,
 * and onRequestPermissionsResult updates it once the user answers. While the screen is resumed, a
 * runnable on a Handler checks that flag every splashDelayMillis and opens StartActivity once it
 * is true. onPause removes the runnable and onResume posts it again.
 */
package com.solrevel.blendphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.photoeditor.blendmephotoeditor.R;

import io.fabric.sdk.android.Fabric;

public class Splash extends Activity {
    /**
     * Delay in milliseconds before the first check after each resume, and between repeated checks.
     */
    private long splashDelayMillis = 3000;
    private Handler handler = new Handler();
    private Runnable permissionCheckRunnable;

    /**
     * This method is used to open start activity.
     *
     */
    private void openStartActivity() {
        Intent i = new Intent(this, StartActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * This method is check permissions.
     *
     */
    public boolean checkPermissions() {
        // Before Android 6.0 permissions are granted at install time, so the method reports true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // Request code 1 is not checked by the result handler. Returning false leaves the
                // flag false until that result arrives.
                ActivityCompat.requestPermissions(this, mPermission, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Fabric.with(this, new Crashlytics());
        BlendMeApplication.isStoragePermissionGranted = checkPermissions();
        // Keeps waiting until the permissions have been granted.
        permissionCheckRunnable = new Runnable() {

            @Override
            public void run() {
                if (BlendMeApplication.isStoragePermissionGranted) {
                    openStartActivity();

                } else {
                    // Not granted yet, so the runnable posts itself again and the check repeats
                    // every 3 seconds until the result callback sets the flag.
                    handler.postDelayed(permissionCheckRunnable, splashDelayMillis);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (permissionCheckRunnable != null) {
            // Stops the polling while the screen is not visible; onResume schedules it again.
            handler.removeCallbacks(permissionCheckRunnable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // Indexes 0 and 1 follow the order of mPermission, which is write storage and then
            // camera; the read-storage result is not checked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                BlendMeApplication.isStoragePermissionGranted = true;
            } else {
                BlendMeApplication.isStoragePermissionGranted = false;
                // Any refusal closes the splash instead of waiting.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionCheckRunnable != null) {
            handler.postDelayed(permissionCheckRunnable, splashDelayMillis);
        }
    }
}
