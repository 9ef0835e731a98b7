/*
 * Ties the cut-and-crop screen's loading view to ad loading: a failed load shows the view and a
 * successful load hides it, before the default handling runs.
 */
package app.blend.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.solrevel.blendphoto.CutCropActivity;

public class CutCropAdListener extends AdListener {

    public final CutCropActivity activity;

    public CutCropAdListener(CutCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.loadingView.setVisibility(View.VISIBLE);
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded() {
        activity.loadingView.setVisibility(View.GONE);
        super.onAdLoaded();
    }
}
