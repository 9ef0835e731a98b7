package app.ui.cutout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;
import android.graphics.Bitmap;


import com.solrevel.blendphoto.cutcut.CutOutActivity;

import java.util.Objects;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final CutOutActivity activity;

    @Override
    public final void onActivityResult(ActivityResult resultEvent) {
        CutOutActivity cutOutActivity = this.activity;
        
        Objects.requireNonNull(cutOutActivity);
        if (resultEvent.getResultCode() == Activity.RESULT_OK) {
            if (!cutOutActivity.segmentationSucceeded) {
                Bitmap bitmap = cutOutActivity.sourceBitmap;
                if (bitmap != null) {
                    cutOutActivity.segmentImage(bitmap);
                }
            }
            cutOutActivity.loadRemainingTimes();
        }
    }

    public ActivityResultHandler(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
