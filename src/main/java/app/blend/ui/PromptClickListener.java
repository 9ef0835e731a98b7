package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.MainActivity;

import java.util.Objects;

public final class PromptClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final c.b.c.k_2 dialog;

    public PromptClickListener(MainActivity mainActivity, c.b.c.k_2 alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        c.b.c.u shownDialog = this.dialog;
        Objects.requireNonNull(mainActivity);
        shownDialog.dismiss();
        RewardedAdManager.getInstance().showRewardedAd(mainActivity.getApplicationContext(), new MainRewardCallback(mainActivity));
    }
}
