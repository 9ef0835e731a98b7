/*
 * Handles taps on the template editor's video-ad sheet, using the code given at construction to
 * pick the action. Every code except 2 first hides the sheet through the editor's adSheetBehavior.
 * Code 0 then starts the rewarded-video flow and passes updateWatermarkAds as the step to run
 * afterwards. Code 1 flags the editor and opens the purchase screen.
 */
package templates;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;
import com.solrevel.blendphoto.template.TemplateActivity;

import exposure.VideoAdOptionListener;

/** The template editor's video-ad sheet: 0 a rewarded video removes the watermark, 1 buy, 2 the sheet itself, 3 close. */
public class VideoAdClickListener implements View.OnClickListener {
    public final TemplateActivity activity;
    public final int code;

    public VideoAdClickListener(TemplateActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Code 2 is the sheet itself, so a tap on its body returns at once and does not hide it.
        if (code == 2) {
            return;
        }
        activity.adSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (code == 0) {
            VideoAdOptionListener.removeWatermarkAfterVideo(activity, activity::updateWatermarkAds);
        } else if (code == 1) {
            // The flag is raised on the editor before the purchase screen opens.
            activity.needsRefresh = true;
            activity.startActivity(new Intent(activity, AppPurchaseActivity.class));
        }
    }
}
