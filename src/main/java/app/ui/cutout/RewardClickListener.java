package app.ui.cutout;

import app.blend.ui.RewardedAdManager;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RewardClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        cutOutActivity.bottomSheetBehavior.setState(5);
        cutOutActivity.isActive = Boolean.TRUE;
        RewardedAdManager.getInstance().showRewardedAd(cutOutActivity.getApplicationContext(), new RewardAdCallback(cutOutActivity));
    }

    public RewardClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
