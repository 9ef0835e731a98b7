package app.ui.cutout;

import android.graphics.Bitmap;
import android.view.View;

import app.util.GeometryUtil;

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
        Bitmap bitmap = CutOutActivity.backupBitmap;
        if (activity.checkAutoRemove()) {
            GeometryUtil.saveBoolean(activity.getApplicationContext(), "ISREMOVE_AUTO", false);
            activity.aiSwitchImage.setImageResource(R.drawable.switchoff);
        } else {
            if (BlendMeApplication.isPurchased) {
                GeometryUtil.saveBoolean(activity.getApplicationContext(), "ISREMOVE_AUTO", true);
                activity.aiSwitchImage.setImageResource(R.drawable.switchon);
                if (!activity.segmentationSucceeded) {
                    activity.segmentImage(activity.sourceBitmap);
                }
            } else {
                if (activity.remainingTimes != 0) {
                    GeometryUtil.saveBoolean(activity.getApplicationContext(), "ISREMOVE_AUTO", true);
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
