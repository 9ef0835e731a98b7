/*
 * Runs after an interstitial ad closes and opens SaveActivity from MainActivity, with no extras on
 * the Intent.
 */
package app.blend.ui;

import android.content.Intent;

import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.SaveActivity;

public class SaveAfterAdListener implements InterstitialAdManager.AdCloseCallback {

    public final MainActivity activity;

    public SaveAfterAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, SaveActivity.class);
        activity.startActivity(intent);
    }
}
