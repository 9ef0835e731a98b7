/*
 * Reacts to loading a rewarded ad for the cut-out screen. A failure hides the progress indicator
 * and clears isActive. A loaded ad is shown at once, and an earned reward raises remainingTimes,
 * stores the new total in the CutMePro table, reloads the count and retries segmentation if it had
 * not succeeded.
 */
package app.ui.cutout;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.blend.ui.AppUtils;
import app.blend.ui.RewardedAdLoader;
import app.blend.ui.database.DatabaseHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

public class RewardedAdLoadListener implements RewardedAdLoader.RewardAdLoadListener {

    public final CutOutActivity activity;

    public RewardedAdLoadListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        // The toast appears only while isActive is true. This call clears the flag, so a second
        // failure stays silent unless the screen sets isActive again.
        if (activity.isActive) {
            Toast.makeText(activity, activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
        }
        AppUtils.dismissProgress();
        activity.isActive = false;
    }

    @Override
    public void onLoaded(RewardedAd rewardedAd) {
        AppUtils.dismissProgress();

        // Set fullscreen content callback
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                activity.isActive = false;
                Toast.makeText(activity, activity.getString(R.string.videoloadfailed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Ad showed
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Ad dismissed
            }
        });

        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The reward size comes from the remote config key RemoveBackgroundReward, cast
                // from long to int. For example, 5 remaining plus a configured 3 gives 8.
                activity.remainingTimes += (int) BlendMeApplication.remoteConfig.getLong("RemoveBackgroundReward");
                // Save the reward to the database
                DatabaseHelper databaseHelper = BlendMeApplication.databaseHelper;
                int timelast = activity.remainingTimes;

                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("keyLeft", "leftTime");
                values.put("count", timelast);
                // The leftTime row is updated when it exists and inserted otherwise. The stored
                // count therefore replaces the earlier value rather than adding to it.
                boolean hasReward = databaseHelper.hasKey("leftTime");
                if (hasReward) {
                    db.update("CutMePro", values, "keyLeft = ?", new String[]{"leftTime"});
                } else {
                    db.insert("CutMePro", null, values);
                }
                db.close();
                activity.aiSwitchImage.setImageResource(R.drawable.switchon);
                activity.isActive = false;
                // The screen reloads its count after the write, then segments sourceBitmap only if
                // the earlier attempt did not succeed.
                activity.loadRemainingTimes();
                if (!activity.segmentationSucceeded) {
                    activity.segmentImage(activity.sourceBitmap);
                }
            }
        });
    }

}
