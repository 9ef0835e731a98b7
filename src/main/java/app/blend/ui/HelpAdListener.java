/*
 * Ad listener for the help list screen that only passes both load outcomes on to the default
 * AdListener behaviour.
 */
package app.blend.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.solrevel.blendphoto.HelpListActivity;

public class HelpAdListener extends AdListener {
    public HelpAdListener(HelpListActivity helpListActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
