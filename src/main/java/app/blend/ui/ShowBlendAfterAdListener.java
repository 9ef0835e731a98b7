package app.blend.ui;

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

        a.e.d.t.p.F0(host, "orientation", false);

        Intent intent = new Intent(host.getApplicationContext(), BlendActivity.class);
        intent.putExtra("imageUri", uri);
        host.startActivity(intent);
    }

    public ShowBlendAfterAdListener(CutCropActivity host, String imageUri) {
        this.activity = host;
        this.imageUri = imageUri;
    }
}
