/*
 * Toggles automatic background removal, stored as the ISREMOVE_AUTO preference and shown by
 * aiSwitchImage. Turning it off always succeeds. Turning it on is allowed when ads are removed or
 * remainingTimes is non-zero; otherwise the ads dialog is shown and the setting stays off.
 * Whenever it is switched on and segmentation has not yet succeeded, segmentation of sourceBitmap
 * starts at once.
 */
package app.ui.cutout;

import com.solrevel.blendphoto.PreferenceHelper;
import android.view.View;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.cutcut.CutOutActivity;

public class AutoRemoveClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public AutoRemoveClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkAutoRemove()) {
            PreferenceHelper.putBoolean(activity.getApplicationContext(), "ISREMOVE_AUTO", false);
            activity.aiSwitchImage.setImageResource(R.drawable.switchoff);
        } else {
            if (BlendMeApplication.isAdsRemoved) {
                PreferenceHelper.putBoolean(activity.getApplicationContext(), "ISREMOVE_AUTO", true);
                activity.aiSwitchImage.setImageResource(R.drawable.switchon);
                if (!activity.segmentationSucceeded) {
                    activity.segmentImage(activity.sourceBitmap);
                }
            } else {
                // Any non-zero count passes this check; the count itself is not changed here.
                if (activity.remainingTimes != 0) {
                    PreferenceHelper.putBoolean(activity.getApplicationContext(), "ISREMOVE_AUTO", true);
                    activity.aiSwitchImage.setImageResource(R.drawable.switchon);
                    if (!activity.segmentationSucceeded) {
                        activity.segmentImage(activity.sourceBitmap);
                    }
                } else {
                    activity.showAdsDialog();
                }

            }
        }

    }
}
