package app.blend.ui2;

import android.content.Intent;

import app.blend.ui.InterstitialAdManager;

import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.Objects;

public final class AdClosedNavigator implements InterstitialAdManager.AdCloseCallback {
    public final BlendActivity activity;

    public AdClosedNavigator(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    public final void onAdClosed() {
        BlendActivity blendActivity = this.activity;
        Objects.requireNonNull(blendActivity);
        blendActivity.startActivity(new Intent(blendActivity.getApplicationContext(), MainActivity.class));
    }
}
