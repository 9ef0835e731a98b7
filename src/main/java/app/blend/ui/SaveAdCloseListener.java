/*
 * After the save screen's interstitial ad closes, finishAffinity closes this activity and the ones
 * below it with the same affinity, then the start screen is launched.
 */
package app.blend.ui;

import android.content.Intent;

import com.solrevel.blendphoto.BlendStartActivity;
import com.solrevel.blendphoto.SaveActivity;

public class SaveAdCloseListener implements InterstitialAdManager.AdCloseCallback {
    public final SaveActivity activity;

    public SaveAdCloseListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finishAffinity();
        Intent intent = new Intent(activity, BlendStartActivity.class);
        activity.startActivity(intent);
    }
}
