/*
 * Loads an app-open ad through the Google Mobile Ads SDK and shows it each time the app process
 * comes back to the foreground. The constructor reads two ad unit ids from remote config,
 * registers for activity callbacks to track the activity to show on, observes the process
 * lifecycle and starts the first load. A failed load retries once with the second id. onStart
 * either shows a cached, unexpired ad or asks for a new one, working from the shared appOpenAd,
 * loadTime and usingFallback fields.
 */
package com.solrevel.blendphoto.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.blend.ui.transform.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solrevel.blendphoto.BlendMeApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final String adUnitId;
    /**
     * Static, so every new instance overwrites it with the value read in its constructor.
     */
    public static String fallbackAdId = "";
    /**
     * Read by onStart to skip showing while set; this class never writes it.
     */
    public static boolean adShowing;
    public final BlendMeApplication application;
    public AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load, compared against the current time in
     * isAdAvailable.
     */
    public long loadTime = 0L;
    /**
     * Limits each load cycle to one fallback attempt; onStart clears it.
     */
    public boolean usingFallback = false;
    public Activity currentActivity;

    public AppOpenManager(BlendMeApplication application) {
        adUnitId = BlendMeApplication.remoteConfig.getString("openAds");
        fallbackAdId = BlendMeApplication.remoteConfig.getString("GG_BM_openAds");
        this.application = application;
        // Both registrations happen before the first load, so an activity is tracked and onStart
        // is observed by the time an ad arrives.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAd(adUnitId);
    }

    public final void loadAd(String adId) {
        // A fresh cached ad makes this a no-op, so repeated foregrounding does not stack requests.
        if (isAdAvailable()) {
            Log.d("AppOpenManager", "isAdAvailable.");
            return;
        }
        if (!BlendMeApplication.isAdsRemoved) {
            AppOpenAd.AppOpenAdLoadCallback callback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Loading is asynchronous; the ad only becomes usable here, stamped
                            // with its load time.
                            appOpenAd = ad;
                            loadTime = (new Date()).getTime();
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Example: the primary id fails, the flag turns true and the fallback
                            // id is requested; if that also fails, nothing more loads until the
                            // next onStart.
                            if (!usingFallback) {
                                usingFallback = true;
                                loadAd(fallbackAdId);
                            }
                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    this.application, adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
            Log.d("AppOpenManager", "request Ads loaded.");
        }
    }

    public final boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Process-level ON_START fires when the app as a whole enters the foreground, not for each
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "call onStart");
        usingFallback = false;
        if (!adShowing && isAdAvailable()) {
            usingFallback = false;
            AppOpenAdCallback showcall = new AppOpenAdCallback(this);
            appOpenAd.setFullScreenContentCallback(showcall);
            // All three flags must allow showing; otherwise the cached ad is kept and
            // openAdAllowed is re-armed for the next foreground.
            if (!BlendMeApplication.isAdsRemoved && BlendMeApplication.openAdAllowed && BlendMeApplication.openAdEnabled) {
                appOpenAd.show(currentActivity);
            } else {
                BlendMeApplication.openAdAllowed = true;
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            // Also reached when adShowing is set; loadAd then returns early if the cached ad is
            // still fresh.
            loadAd(adUnitId);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, until the next start or resume sets it again.
        currentActivity = null;
    }
}
