package app.ui.cutout;

import android.graphics.Bitmap;
import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RestoreClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        Bitmap bitmap = activity.sourceBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap bitmap2 = activity.originalBitmap;
            if (bitmap2 != null) {
                activity.sourceBitmap = activity.createPreview();
                activity.enableRestoreMode();
                return;
            }
            return;
        }
        activity.enableRestoreMode();
    }

    public RestoreClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
