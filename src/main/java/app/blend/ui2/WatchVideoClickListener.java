/*
 * Dismisses the offer dialog first and then asks the shared RewardedAdManager to show a rewarded
 * video, handing it a new RewardAdCallback built around the blend editor.
 */
package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.blend.ui.RewardedAdManager;

import androidx.appcompat.app.AppCompatDialog;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public final class WatchVideoClickListener implements View.OnClickListener {
    public final BlendActivity activity;
    public final AlertDialog dialog;

    public WatchVideoClickListener(BlendActivity blendActivity, AlertDialog alertDialog) {
        this.activity = blendActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        ((AppCompatDialog) this.dialog).dismiss();
        // The manager gets the application context, so the editor activity itself reaches the ad
        // flow only through the callback.
        RewardedAdManager.getInstance().showRewardedAd(activity.getApplicationContext(), new RewardAdCallback(activity));
    }
}
