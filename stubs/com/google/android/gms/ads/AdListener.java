/*
 * Stand-in for the Google Mobile Ads SDK (README: stubs): ads load at once, close at once when shown,
 * and a rewarded ad grants its reward when shown. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The older SDK's form, with an error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
