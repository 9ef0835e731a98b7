/*
 * Stand-in for the Google Mobile Ads SDK (README: stubs): ads load at once, close at once when shown,
 * and a rewarded ad grants its reward when shown. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        showAndClose(null);
    }
}
