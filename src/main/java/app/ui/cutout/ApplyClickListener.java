package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class ApplyClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        if (cutOutActivity.touchState != 0) {
            return;
        }
        if (cutOutActivity.mode == 2 && cutOutActivity.maskBitmap != null) {
            cutOutActivity.redrawAll(true);
            cutOutActivity.backupMask();
        } else {
            cutOutActivity.backupMask();
        }
        cutOutActivity.new SaveImageTask(null).execute(new String[0]);
    }

    public ApplyClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
