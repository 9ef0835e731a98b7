/*
 * Callback for rewarded ads requested through RewardedAdManager from MainActivity. When an ad
 * loads, it hides the progress and shows the ad; an earned reward calls
 * MainActivity.onBlendDownloaded. If loading fails, it shows a toast and retries through
 * RewardedAdLoader with RewardAdShowListener, showing the progress again while that loads.
 */
package app.blend.ui;

import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

public class RewardAdLoadListener implements RewardedAdManager.RewardCallback {

    public final MainActivity activity;

    public RewardAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        AppUtils.dismissProgress();

        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The blend is unlocked only when the user earns the reward, not merely when the
                // ad appears.
                MainActivity.onBlendDownloaded(activity);
            }
        });

    }

    @Override
    public void onFailed() {
        AppUtils.dismissProgress();
        Toast.makeText(activity, activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();

        // Fall back to the other rewarded ad loader
        AppUtils.showProgress(activity, 3);

        // RewardAdShowListener does not retry on failure, so this path tries at most one fallback
        // load.
        RewardedAdLoader.getInstance().loadRewardedAd(activity, new RewardAdShowListener(activity));
    }

    @Override
    public void onShown() {
        AppUtils.showProgress(activity, 3);
    }

    @Override
    public void onDismissed() {

    }
}
