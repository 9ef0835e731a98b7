/*
 * Reacts to an activity result for the cut-out screen, and acts only when the result code is
 * RESULT_OK.
 */
package app.ui.cutout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;
import android.graphics.Bitmap;


import com.solrevel.blendphoto.cutcut.CutOutActivity;


public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final CutOutActivity activity;

    @Override
    public final void onActivityResult(ActivityResult resultEvent) {
        
        if (resultEvent.getResultCode() == Activity.RESULT_OK) {
            // Segmentation runs only if it has not already succeeded and a source bitmap exists,
            // so a finished cut-out is not redone.
            if (!activity.segmentationSucceeded) {
                Bitmap bitmap = activity.sourceBitmap;
                if (bitmap != null) {
                    activity.segmentImage(bitmap);
                }
            }
            // Remaining uses are reloaded on every OK result, whether or not segmentation was
            // started.
            activity.loadRemainingTimes();
        }
    }

    public ActivityResultHandler(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
