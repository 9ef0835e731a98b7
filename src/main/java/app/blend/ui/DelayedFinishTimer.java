/*
 * Countdown that ignores its ticks and, when the full duration has elapsed, asks the rewarded-ad
 * manager to load an ad with the stored context, which delays that load.
 */
package app.blend.ui;

import android.content.Context;
import android.os.CountDownTimer;

public class DelayedFinishTimer extends CountDownTimer {
    public final RewardedAdManager manager;
    public final Context context;

    public DelayedFinishTimer(RewardedAdManager manager, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        manager.loadRewardedAd(context);
    }
}
