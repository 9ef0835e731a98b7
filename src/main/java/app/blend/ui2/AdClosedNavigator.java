/*
 * Ad close callback that starts MainActivity from the BlendActivity, using the application
 * context, whenever the interstitial flow reports the ad closed or skipped.
 */
package app.blend.ui2;

import android.content.Intent;

import app.blend.ui.InterstitialAdManager;

import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;


public final class AdClosedNavigator implements InterstitialAdManager.AdCloseCallback {
    public final BlendActivity activity;

    public AdClosedNavigator(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    public final void onAdClosed() {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    }
}
