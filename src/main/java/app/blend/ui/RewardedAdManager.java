/*
 * Keeps one rewarded ad ready and drives its callbacks. showRewardedAd hands a loaded ad to the
 * caller through onLoaded; with none loaded, it reports onShown and starts a load whose success
 * calls showRewardedAd again. When the ad is dismissed, fails to show or fails to load, the
 * pending callback is told once and cleared. Dismissals and show failures then prefetch the next
 * ad.
 */
package app.blend.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.solrevel.blendphoto.BlendMeApplication;

public class RewardedAdManager {
    public static String rewardAdUnitId;
    public static RewardedAdManager instance;
    public RewardedAd rewardedAd;
    public RewardCallback callback;

    public static RewardedAdManager getInstance() {
        rewardAdUnitId = BlendMeApplication.remoteConfig.getString("RewardVideo");
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void showRewardedAd(final Context context, final RewardCallback rewardCallback) {
        // The full-screen callback is set before onLoaded, so it is already in place if the caller
        // shows the ad from inside onLoaded.
        if (rewardedAd != null) {
            callback = rewardCallback;
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Errorcode", adError.getCode());
                    BlendMeApplication.analytics.logEvent("RewardAdsFailed", bundle);
                    // The field is read into a local and cleared after use, so a second event does
                    // nothing; a reload follows only when a caller was waiting.
                    RewardCallback cb = callback;
                    if (cb != null) {
                        cb.onFailed();
                        callback = null;
                        loadRewardedAd(context);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    RewardCallback cb = callback;
                    if (cb != null) {
                        cb.onDismissed();
                        callback = null;
                        // This reload runs with callback cleared, so a success just stores the ad
                        // for the next showRewardedAd.
                        loadRewardedAd(context);
                    }
                }
            });
            callback.onLoaded(rewardedAd);
        } else {
            callback = rewardCallback;
            // With no ad loaded, onShown signals that a load is under way; a successful load then
            // calls showRewardedAd again with this callback, which ends in onLoaded.
            rewardCallback.onShown();
            loadRewardedAd(context);
        }
    }

    public void loadRewardedAd(final Context context) {
        // A null context skips the load entirely, and no callback is told.
        if (context != null) {
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(context, rewardAdUnitId, request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd2) {
                    RewardCallback cb = callback;
                    // The new ad is stored before the check, so the re-entered showRewardedAd
                    // finds it and takes the first branch.
                    rewardedAd = rewardedAd2;
                    if (cb != null) {
                        showRewardedAd(context, cb);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Errorcode", loadAdError.getCode());
                    BlendMeApplication.analytics.logEvent("RewardAdsFailed", bundle);
                    rewardedAd = null;
                    RewardCallback cb = callback;
                    if (cb != null) {
                        cb.onFailed();
                        callback = null;
                    }
                    // A DelayedFinishTimer is started after each load failure, built with this
                    // manager, 10000L, 1000L and the same context, whether or not a caller was
                    // waiting.
                    new DelayedFinishTimer(RewardedAdManager.this, 10000L, 1000L, context).start();
                }
            });
        }
    }

    public interface RewardCallback {
        void onFailed();

        void onLoaded(RewardedAd rewardedAd);

        void onShown();

        void onDismissed();
    }
}
