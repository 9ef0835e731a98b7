/*
 * Fills the save screen's ad container with a loaded native ad. It inflates the white native ad
 * layout, hides its placeholder text, registers the headline, body and call-to-action views and
 * sets their text. Then it attaches the ad and swaps the view into the container. A failed load
 * leaves the container unchanged.
 */
package app.blend.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.SaveActivity;

/** Shows a loaded native ad in the save screen's ad container. */
public final class SaveNativeAdListener implements NativeAdLoader.NativeAdListener {
    public final SaveActivity activity;

    public SaveNativeAdListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the screen started finishing, or when there is no container, is
        // dropped.
        if (activity.isFinishing() || activity.adContainer == null) {
            return;
        }
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.unifiednativeads_white, activity.adContainer, false);
        adView.findViewById(R.id.txtplaceholder).setVisibility(View.GONE);
        // The views are registered with NativeAdView so the SDK knows which ones belong to the ad;
        // setNativeAd comes after them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
        // Clearing first keeps a single ad view in the container when more than one ad loads.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
    }

    @Override
    public void onAdFailed() {
    }
}
