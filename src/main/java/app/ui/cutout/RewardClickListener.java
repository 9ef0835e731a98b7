/*
 * Hides the bottom sheet, marks the activity active and asks RewardedAdManager to show a rewarded
 * ad, with a RewardAdCallback handling the outcome.
 */
package app.ui.cutout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.blend.ui.RewardedAdManager;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RewardClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // isActive stays true until RewardAdCallback clears it on dismissal or reward.
        activity.isActive = true;
        RewardedAdManager.getInstance().showRewardedAd(activity.getApplicationContext(), new RewardAdCallback(activity));
    }

    public RewardClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
