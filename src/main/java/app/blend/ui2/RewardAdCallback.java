package app.blend.ui2;

import app.blend.ui.AppUtils;
import app.blend.ui.RewardedAdLoader;
import app.blend.ui.RewardedAdManager;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.Objects;

public class RewardAdCallback implements RewardedAdManager.RewardCallback {
    private final BlendActivity activity;

    public RewardAdCallback(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    // Falls back to the second rewarded ad loader
    @Override
    public void onFailed() {
        AppUtils.dismissProgress();
        BlendActivity blendActivity = this.activity;
        Objects.requireNonNull(blendActivity);
        AppUtils.showProgress(blendActivity, 3);
        RewardedAdLoader.getInstance().loadRewardedAd(blendActivity, new RewardedVideoCallback(blendActivity));
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onShown() {
        AppUtils.showProgress(this.activity, 3);
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        AppUtils.dismissProgress();
        rewardedAd.show(this.activity, new OnUserEarnedRewardListener() {
            public void onUserEarnedReward(RewardItem rewardItem) {
                BlendActivity.applySelection(RewardAdCallback.this.activity);
            }
        });
    }
}
