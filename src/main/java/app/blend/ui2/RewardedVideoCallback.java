/*
 * Last-step listener for RewardedAdLoader in BlendActivity. A loaded ad is shown immediately and
 * its reward applies the selection, while a failed load abandons the selection.
 */
package app.blend.ui2;

import android.widget.Toast;

import app.blend.ui.AppUtils;
import app.blend.ui.RewardedAdLoader;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class RewardedVideoCallback implements RewardedAdLoader.RewardAdLoadListener {
    private final BlendActivity activity;

    public RewardedVideoCallback(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public void onFailed() {
        // Failure clears the static background count and turns off select mode, so the user must
        // start the selection over.
        BlendActivity.selectedBackgroundCount = 0;
        BlendActivity.backgroundSelectMode = false;
        Toast.makeText(this.activity, this.activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
        AppUtils.dismissProgress();
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        // Progress closes before the ad appears, so it is not left over the ad.
        AppUtils.dismissProgress();
        // Only a failure to show reacts, with a toast. Dismissal and display do nothing, so
        // closing the ad before the reward is earned leaves the selection unapplied.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Toast.makeText(RewardedVideoCallback.this.activity, RewardedVideoCallback.this.activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
            }

            public void onAdShowedFullScreenContent() {
            }
        });
        rewardedAd.show(this.activity, new OnUserEarnedRewardListener() {
            // Earning the reward is what applies the selection.
            public void onUserEarnedReward(RewardItem rewardItem) {
                BlendActivity.applySelection(RewardedVideoCallback.this.activity);
            }
        });
    }
}
