/*
 * One listener class for the sheet's buttons, told apart by code. Codes 0, 1 and 3 each hide
 * videoAdsSheet first; then 0 plays a rewarded video and 1 opens AppPurchaseActivity, while any
 * other code, 2 included, does nothing.
 */
package exposure;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.PreferenceHelper;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

/** The video-ad sheet: 0 a rewarded video removes the watermark, 1 buy, 2 the sheet itself, 3 close. */
public class VideoAdOptionListener implements View.OnClickListener {
    public final DoubleExposureActivity activity;
    public final int code;

    public VideoAdOptionListener(DoubleExposureActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    /** Shows a rewarded video; once watched, the editors leave the watermark off and refresh. */
    public static void removeWatermarkAfterVideo(Activity activity, Runnable refresh) {
        // The ad unit id is read from remote config under "RewardVideo", and the video shows as
        // soon as it has loaded.
        RewardedAd.load(activity, BlendMeApplication.remoteConfig.getString("RewardVideo"), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // This callback runs only when the user earns the reward; it stores
                        // is_video_show as true in the app's preferences before calling refresh.
                        ad.show(activity, reward -> {
                            PreferenceHelper.putBoolean(activity.getApplicationContext(), "is_video_show", true);
                            refresh.run();
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (code == 0) {
            activity.videoAdsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            removeWatermarkAfterVideo(activity, activity::refreshAdsBanner);
        } else if (code == 1) {
            activity.videoAdsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            activity.startActivity(new Intent(activity, AppPurchaseActivity.class));
        } else if (code == 3) {
            activity.videoAdsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
}
