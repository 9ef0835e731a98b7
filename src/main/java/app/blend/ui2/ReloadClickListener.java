package app.blend.ui2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.blend.ui.RewardedAdManager;

import androidx.appcompat.app.AppCompatDialog;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.Objects;

public final class ReloadClickListener implements View.OnClickListener {
    public final BlendActivity activity;
    public final AlertDialog dialog;

    public ReloadClickListener(BlendActivity blendActivity, AlertDialog alertDialog) {
        this.activity = blendActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        BlendActivity blendActivity = this.activity;
        Objects.requireNonNull(blendActivity);
        ((AppCompatDialog) this.dialog).dismiss();
        RewardedAdManager.getInstance().showRewardedAd(blendActivity.getApplicationContext(), new RewardAdCallback(blendActivity));
    }
}
