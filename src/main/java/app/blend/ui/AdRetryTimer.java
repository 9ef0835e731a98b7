/*
 * Counts down once and, when it finishes, asks the given InterstitialAdManager to load a new ad
 * with the stored Context. The periodic ticks do nothing.
 */
package app.blend.ui;

import android.content.Context;
import android.os.CountDownTimer;

public class AdRetryTimer extends CountDownTimer {
    public final Context context;
    public final InterstitialAdManager manager;

    public AdRetryTimer(InterstitialAdManager interstitialAdManager, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.manager = interstitialAdManager;
        this.context = context;
    }

    public void onFinish() {
        this.manager.load(this.context);
    }

    public void onTick(long millisUntilFinished) {
    }
}
