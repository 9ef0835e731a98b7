/*
 * Handles results from RewardedAdManager for BlendActivity: a loaded ad is shown at once, and
 * earning the reward applies the selection.
 */
package app.blend.ui2;

import app.blend.ui.AppUtils;
import app.blend.ui.RewardedAdLoader;
import app.blend.ui.RewardedAdManager;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public class RewardAdCallback implements RewardedAdManager.RewardCallback {
    private final BlendActivity activity;

    public RewardAdCallback(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    // Falls back to the second rewarded ad loader
    @Override
    public void onFailed() {
        // The progress dialog is closed and reopened with the argument 3 while the second load
        // runs. Its outcome goes to RewardedVideoCallback.
        AppUtils.dismissProgress();
        AppUtils.showProgress(activity, 3);
        RewardedAdLoader.getInstance().loadRewardedAd(activity, new RewardedVideoCallback(activity));
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onShown() {
        // Showing the ad reopens the progress dialog with the same argument.
        AppUtils.showProgress(this.activity, 3);
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        // Progress closes before the ad shows. The reward listener is the only path here that
        // calls applySelection.
        AppUtils.dismissProgress();
        rewardedAd.show(this.activity, new OnUserEarnedRewardListener() {
            public void onUserEarnedReward(RewardItem rewardItem) {
                BlendActivity.applySelection(RewardAdCallback.this.activity);
            }
        });
    }
}
