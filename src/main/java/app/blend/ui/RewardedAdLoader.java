/*
 * Shared loader for rewarded ads on the unit id named RewardVideoFailedAdx in remote config. Each
 * loadRewardedAd call starts a fresh request and reports the result to the listener given. Failed
 * loads are logged to analytics with their error code.
 */
package app.blend.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.solrevel.blendphoto.BlendMeApplication;

public class RewardedAdLoader {
    public static String rewardAdUnitId;
    public static RewardedAdLoader instance;
    public RewardAdLoadListener callback;

    public static RewardedAdLoader getInstance() {
        // The id is reread on each getInstance call and is used by the next load.
        rewardAdUnitId = BlendMeApplication.remoteConfig.getString("RewardVideoFailedAdx");
        if (instance == null) {
            instance = new RewardedAdLoader();
        }
        return instance;
    }

    public void loadRewardedAd(Context context, final RewardAdLoadListener listener) {
        callback = listener;
        AdRequest request = new AdRequest.Builder().build();
        RewardedAd.load(context, rewardAdUnitId, request, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Success goes to the listener captured for this call, not to the field; the field
                // is cleared only when that listener is non-null.
                if (listener != null) {
                    listener.onLoaded(rewardedAd);
                    callback = null;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Bundle bundle = new Bundle();
                bundle.putInt("Errorcode", loadAdError.getCode());
                BlendMeApplication.analytics.logEvent("RewardAdsFailed", bundle);
                // Failure goes to whatever listener the field holds now, which is the one from the
                // most recent call and is null after a success.
                if (callback != null) {
                    callback.onFailed();
                    callback = null;
                }
            }
        });
    }

    public interface RewardAdLoadListener {
        void onFailed();

        void onLoaded(RewardedAd rewardedAd);
    }
}
