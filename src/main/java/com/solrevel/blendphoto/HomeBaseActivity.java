/*
 * Serves as a base activity that, on creation, draws edge to edge with transparent status and
 * navigation bars on API levels above 34 and registers a receiver for connectivity-change
 * broadcasts. onDestroy unregisters that receiver, so the field must still hold the instance
 * created in onCreate. onPause and onResume only call through to the superclass.
 */
package com.solrevel.blendphoto;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.internal.ads.s7;

public class HomeBaseActivity extends AppCompatActivity {

    public s7 connectivityReceiver;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The test is strictly greater than 34, so API 34 itself keeps the default window fitting
        // and bar colours.
        if (Build.VERSION.SDK_INT > 34) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            EdgeToEdge.enable(this);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

            View decorView = getWindow().getDecorView();
            WindowInsetsControllerCompat windowInsetsController =
                    new WindowInsetsControllerCompat(getWindow(), decorView);
            windowInsetsController.a(WindowInsetsCompat.Type.systemBars());
            windowInsetsController.e();
        }

        // The receiver is kept in a field because onDestroy must pass this same instance to
        // unregisterReceiver; replacing it in between would leave the first one registered.
        connectivityReceiver = new s7(2);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the registration goes through a separate call instead of registerReceiver;
        // older releases use the plain activity method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            com.google.firebase.heartbeatinfo.c_2.u(this, connectivityReceiver, filter);
        } else {
            registerReceiver(connectivityReceiver, filter);
        }




    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);

    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();




    }
}
