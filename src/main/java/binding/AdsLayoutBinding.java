package binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the bar that offers to remove the watermark (layout ads_show). */
public class AdsLayoutBinding {
    public final RelativeLayout adsContainer;
    public final View closeButton;
    public final View showVideoAdsButton;
    /** The same as showVideoAdsButton. */
    public final View watchButton;

    public AdsLayoutBinding(RelativeLayout adsContainer, View closeButton, View showVideoAdsButton) {
        this.adsContainer = adsContainer;
        this.closeButton = closeButton;
        this.showVideoAdsButton = showVideoAdsButton;
        this.watchButton = showVideoAdsButton;
    }

    public static AdsLayoutBinding bind(View view) {
        return new AdsLayoutBinding((RelativeLayout) view, view.findViewById(R.id.iv_close_ads), view.findViewById(R.id.ll_show_video_ads));
    }
}
