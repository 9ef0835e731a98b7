/*
 * Load listener for RewardedAdLoader, used as MainActivity's fallback after RewardAdLoadListener
 * fails. When the ad loads, it hides the progress, installs a full-screen callback, and shows the
 * ad; an earned reward calls MainActivity.onBlendDownloaded. A load failure shows a toast and
 * hides the progress, with no further retry.
 */
package app.blend.ui;

import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

public class RewardAdShowListener implements RewardedAdLoader.RewardAdLoadListener {

    public final MainActivity activity;

    public RewardAdShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        AppUtils.dismissProgress();

        // The content callback is set before show(), so that a failure to present the ad is
        // reported. It reacts only to that failure; dismissal and display need no action.
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Toast.makeText(activity, activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

        // As in RewardAdLoadListener, onBlendDownloaded runs only when the reward is earned, not
        // when the ad is dismissed early.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                MainActivity.onBlendDownloaded(activity);
            }
        });

    }

    @Override
    public void onFailed() {
        // The toast is shown before the progress is hidden, the reverse of RewardAdLoadListener's
        // order.
        Toast.makeText(activity, activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
        AppUtils.dismissProgress();
    }

}
