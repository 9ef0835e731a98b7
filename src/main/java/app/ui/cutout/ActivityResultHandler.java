package app.ui.cutout;

import android.graphics.Bitmap;

import c.a.e.a_2;
import c.a.e.b_2;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

import java.util.Objects;

public final class ActivityResultHandler implements b_2 {
    public final CutOutActivity activity;

    @Override
    public final void a(Object obj) {
        CutOutActivity cutOutActivity = this.activity;
        a_2 resultEvent = (a_2) obj;
        Objects.requireNonNull(cutOutActivity);
        if (resultEvent.a_5 == -1) {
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
