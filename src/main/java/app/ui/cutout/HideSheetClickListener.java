package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class HideSheetClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.bottomSheetBehavior.setState(5);
    }

    public HideSheetClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
