/*
 * Once the interstitial ad closes, it stores false under the orientation preference and opens
 * BlendActivity with CutCropActivity's image URI in the imageUri extra.
 */
package app.blend.ui;

import com.solrevel.blendphoto.PreferenceHelper;
import android.content.Intent;

import com.solrevel.blendphoto.CutCropActivity;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ShowBlendAfterAdListener implements InterstitialAdManager.AdCloseCallback {
    public final CutCropActivity activity;
    public final String imageUri;

    @Override
    public final void onAdClosed() {
        CutCropActivity host = activity;
        String uri = imageUri;

        // The preference is written before the launch, so it is already stored when BlendActivity
        // starts.
        PreferenceHelper.putBoolean(host, "orientation", false);

        Intent intent = new Intent(host.getApplicationContext(), BlendActivity.class);
        intent.putExtra("imageUri", uri);
        host.startActivity(intent);
    }

    public ShowBlendAfterAdListener(CutCropActivity host, String imageUri) {
        this.activity = host;
        this.imageUri = imageUri;
    }
}
