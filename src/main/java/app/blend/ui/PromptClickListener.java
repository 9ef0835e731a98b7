package app.blend.ui;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.solrevel.blendphoto.MainActivity;

import java.util.Objects;

public final class PromptClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public PromptClickListener(MainActivity mainActivity, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        AppCompatDialog shownDialog = this.dialog;
        Objects.requireNonNull(mainActivity);
        shownDialog.dismiss();
        RewardedAdManager.getInstance().showRewardedAd(mainActivity.getApplicationContext(), new RewardAdLoadListener(mainActivity));
    }
}
