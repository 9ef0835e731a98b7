/*
 * Drives the rewarded-ad flow for background removal. If showing fails, it swaps the progress
 * indicator and asks RewardedAdLoader for a new ad. Once an ad is loaded it shows it, and when the
 * user earns the reward it adds the remote-config RemoveBackgroundReward amount to remainingTimes,
 * stores the new total, switches auto removal on and starts segmentation if needed. isActive is
 * cleared on dismissal and on reward.
 */
package app.ui.cutout;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.blend.ui.AppUtils;
import app.blend.ui.RewardedAdLoader;
import app.blend.ui.RewardedAdManager;
import app.blend.ui.database.DatabaseHelper;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

public class RewardAdCallback implements RewardedAdManager.RewardCallback {

    public final CutOutActivity activity;

    public RewardAdCallback(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        // The old progress indicator is closed before a new one is shown, so only one is open
        // while the retry loads.
        AppUtils.dismissProgress();
        AppUtils.showProgress(activity, 3);
        RewardedAdLoader.getInstance().loadRewardedAd(activity, new RewardedAdLoadListener(activity));
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        AppUtils.dismissProgress();
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The remote-config long is cast to int before it is added; for example, 3
                // remaining plus a reward of 5 gives 8.
                activity.remainingTimes += (int) BlendMeApplication.remoteConfig.getLong("RemoveBackgroundReward");
                // Save the reward to the database
                DatabaseHelper databaseHelper = BlendMeApplication.databaseHelper;
                int timelast = activity.remainingTimes;

                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // The total is kept as the count of the CutMePro row whose keyLeft is leftTime;
                // that row is updated if the key exists and inserted otherwise, so repeated
                // rewards do not add more rows.
                values.put("keyLeft", "leftTime");
                values.put("count", timelast);
                boolean hasReward = databaseHelper.hasKey("leftTime");
                if (hasReward) {
                    db.update("CutMePro", values, "keyLeft = ?", new String[]{"leftTime"});
                } else {
                    db.insert("CutMePro", null, values);
                }
                db.close();
                activity.aiSwitchImage.setImageResource(R.drawable.switchon);
                activity.isActive = false;
                // Remaining times are reloaded only after the write, and segmentation then starts
                // if it has not already succeeded.
                activity.loadRemainingTimes();
                if (!activity.segmentationSucceeded) {
                    activity.segmentImage(activity.sourceBitmap);
                }
            }
        });
    }

    @Override
    public void onShown() {
        AppUtils.showProgress(activity, 3);
    }

    @Override
    public void onDismissed() {
        activity.isActive = false;
    }

}
