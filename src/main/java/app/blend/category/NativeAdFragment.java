package app.blend.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photoeditor.blendmephotoeditor.R;

/**
 * Fills a NativeAdView layout from the ad held in the static nativeAd field. That field must be
 * set before the view is created. If it is null, the layout is returned unfilled with its
 * placeholder text still visible. Otherwise each asset view is registered with the NativeAdView
 * and filled from the ad, optional assets that are missing are hidden, and the ad is bound to the
 * view last.
 */
public class NativeAdFragment extends Fragment {
    /**
     * Static, so one ad is shared by every instance of this fragment; it is read only when a view
     * is created.
     */
    public static NativeAd nativeAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nativeviewpagerview, container, false);
        if (nativeAd!=null) {
            NativeAdView adView = view.findViewById(R.id.ad_view);
            TextView txtAds = adView.findViewById(R.id.txtplaceholder);
            // The placeholder text is hidden only once there is an ad to show.
            txtAds.setVisibility(View.GONE);
            // Registering each asset view tells the ads SDK which view holds which asset; this has
            // to happen before setNativeAd binds the ad.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // The call-to-action is always shown, unlike the optional assets below.
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            NativeAd.Image icon = nativeAd.getIcon();
            // A missing icon uses GONE and frees its space; the other optional assets use
            // INVISIBLE, which keeps the layout's spacing.
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                adView.getBodyView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            // Bound last, after every asset view is registered and filled, so the SDK sees the
            // finished view.
            adView.setNativeAd(nativeAd);
        }
        return view;
    }
}
