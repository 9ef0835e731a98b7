/*
 * Click handler that closes the prompt dialog first. It then asks the shared RewardedAdManager to
 * show a rewarded ad, passing a RewardAdLoadListener bound to the MainActivity.
 */
package app.blend.ui;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.solrevel.blendphoto.MainActivity;


public final class PromptClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public PromptClickListener(MainActivity mainActivity, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        RewardedAdManager.getInstance().showRewardedAd(activity.getApplicationContext(), new RewardAdLoadListener(activity));
    }
}
