/*
 * Stand-in for the Google Mobile Ads SDK (README: stubs): ads load at once, close at once when shown,
 * and a rewarded ad grants its reward when shown. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        deliver(() -> callback.onAdLoaded(new AppOpenAd()));
    }

    public void show(Activity activity) {
        showAndClose(null);
    }
}
