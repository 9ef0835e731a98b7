/*
 * Throttles and shows interstitial ads through one shared instance obtained from getInstance. show
 * runs the close callback at once when the last ad was too recent, ads are removed or no ad is
 * loaded; otherwise it displays the loaded ad and runs the callback when the ad is dismissed or
 * fails. load fetches an ad into interstitialAd. After a failed show, or a dismissal with
 * showAfterClose set, scheduleReload starts an AdRetryTimer that calls load later. The last-shown
 * time and ad unit id are static, while the loaded ad and callbacks live on the instance.
 */
package app.blend.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrevel.blendphoto.BlendMeApplication;

import java.util.Objects;

public class InterstitialAdManager {
    public static String adUnitId = null;
    public static InterstitialAdManager instance = null;
    public static long lastShownTime = 0;
    public AdCloseCallback closeCallback;
    public InterstitialAd interstitialAd;
    public boolean loadRetried = false;
    public boolean showAfterClose = false;

    // Loads a new ad 20 seconds before the show interval has passed
    public static void scheduleReload(InterstitialAdManager interstitialAdManager, Context context) {
        Objects.requireNonNull(interstitialAdManager);
        // Example: with an interval of 60000 ms the timer fires after 40000 ms, ticking each
        // second.
        new AdRetryTimer(interstitialAdManager, getIntervalMillis() - 20000, 1000L, context).start();
    }

    public interface AdCloseCallback {
        void onAdClosed();
    }

    /**
     * Re-reads the ad unit id from remote config on every call, so a changed value applies to the
     * next load.
     */
    public static InterstitialAdManager getInstance() {
        adUnitId = BlendMeApplication.remoteConfig.getString("Interstitial");
        if (instance == null) {
            instance = new InterstitialAdManager();
            // Backdating lastShownTime by one interval lets the first show pass the throttle
            // check.
            lastShownTime = System.currentTimeMillis() - getIntervalMillis();
        }
        return instance;
    }

    public static long getIntervalMillis() {
        return BlendMeApplication.remoteConfig.getLong("Intertial_interval");
    }

    public void load(final Context context) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                InterstitialAdManager.this.interstitialAd = null;
                // Only one automatic retry is made, and loadRetried stays true until an ad is
                // actually shown.
                if (!InterstitialAdManager.this.loadRetried) {
                    InterstitialAdManager.this.loadRetried = true;
                    InterstitialAdManager.this.load(context);
                }
            }

            public void onAdLoaded(InterstitialAd loadedAd) {
                InterstitialAdManager.this.interstitialAd = loadedAd;
            }
        });
    }

    public void show(final Activity activity, AdCloseCallback adCloseCallback, boolean showAfterClose) {
        final long now = System.currentTimeMillis();
        // Example: with an interval of 60000 and the last ad shown 30000 ms ago, 30000 < 60000, so
        // the callback runs without an ad.
        if (now - lastShownTime < getIntervalMillis() || BlendMeApplication.isAdsRemoved) {
            this.closeCallback = adCloseCallback;
            adCloseCallback.onAdClosed();
        } else if (this.interstitialAd != null) {
            loadRetried = false;
            this.showAfterClose = showAfterClose;
            this.closeCallback = adCloseCallback;
            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                public void onAdDismissedFullScreenContent() {
                    if (InterstitialAdManager.this.closeCallback != null) {
                        InterstitialAdManager.this.closeCallback.onAdClosed();
                    }
                    if (InterstitialAdManager.this.showAfterClose) {
                        InterstitialAdManager.scheduleReload(InterstitialAdManager.this, activity);
                    }
                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (InterstitialAdManager.this.closeCallback != null) {
                        InterstitialAdManager.this.closeCallback.onAdClosed();
                    }
                    InterstitialAdManager.scheduleReload(InterstitialAdManager.this, activity);
                }

                public void onAdShowedFullScreenContent() {
                    // Stores the time captured when show was called, not when the ad appeared. It
                    // also drops the used ad so it cannot be shown twice.
                    InterstitialAdManager.lastShownTime = now;
                    InterstitialAdManager.this.interstitialAd = null;
                }
            });
            this.interstitialAd.show(activity);
        } else {
            // No ad is ready, so a load starts for next time while the caller continues
            // immediately.
            load(activity);
            adCloseCallback.onAdClosed();
        }
    }
}
