/*
 * Handles the result of a launched activity for BlendActivity and routes the returned "imageUri"
 * extra back to it. An edit result goes to setLayerBitmap. Otherwise the bottom tabs are reset,
 * and the image is either read from file and added with addLayer when AppUtils.paused is set, or
 * handed to loadBitmapFromUrl.
 */
package app.blend.ui2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;

import app.blend.ui.AppUtils;


import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final BlendActivity activity;

    public ActivityResultListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        
        // Cancelled or failed results are ignored, so getData() is only read after this check.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A missing "isFromEdit" extra counts as false, so the result takes the add-image
            // path.
            if (result.getData().getBooleanExtra("isFromEdit", false))
                activity.setLayerBitmap(activity.readBitmapFile(result.getData().getStringExtra("imageUri")), true);
            else {
                activity.resetBottomTabs(activity.addImageButton);
                // On this path a missing "isFromCutCut" extra defaults to true.
                if (AppUtils.paused)
                    activity.addLayer(activity.readBitmapFile(result.getData().getStringExtra("imageUri")),
                            result.getData().getBooleanExtra("isFromCutCut", true));
                else
                    activity.loadBitmapFromUrl(result.getData().getStringExtra("imageUri"));
            }
        }
    }
}
