/*
 * Click handler that sends every tap straight to the cut-out screen's showAdsDialog and keeps no
 * state beyond that screen.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public class AddMoreClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public AddMoreClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAdsDialog();
    }
}
