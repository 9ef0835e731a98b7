package app.ui.cutout;

import android.graphics.Bitmap;
import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class RestoreClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        Bitmap bitmap = cutOutActivity.sourceBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap bitmap2 = cutOutActivity.originalBitmap;
            if (bitmap2 != null) {
                cutOutActivity.sourceBitmap = cutOutActivity.createPreview();
                cutOutActivity.enableRestoreMode();
                return;
            }
            return;
        }
        cutOutActivity.enableRestoreMode();
    }

    public RestoreClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
