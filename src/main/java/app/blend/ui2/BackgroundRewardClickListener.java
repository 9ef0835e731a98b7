/*
 * Starts the rewarded-background flow from the offer dialog. It closes the dialog, resets the
 * static selection count to 0 and turns on backgroundSelectMode. It then shows a rewarded ad whose
 * result goes to RewardAdCallback.
 */
package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.blend.ui.RewardedAdManager;

import androidx.appcompat.app.AppCompatDialog;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public final class BackgroundRewardClickListener implements View.OnClickListener {
    public final BlendActivity activity;
    public final AlertDialog dialog;

    public BackgroundRewardClickListener(BlendActivity blendActivity, AlertDialog alertDialog) {
        this.activity = blendActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        ((AppCompatDialog) this.dialog).dismiss();
        BlendActivity.selectedBackgroundCount = 0;
        // Set before the ad shows, so background taps already see the flag while the ad is open.
        BlendActivity.backgroundSelectMode = true;
        RewardedAdManager.getInstance().showRewardedAd(activity.getApplicationContext(), new RewardAdCallback(activity));
    }
}
