/*
 * Click handler for the erase tool: each tap calls the cut-out screen's resetMode, so what erase
 * selects is decided entirely there.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class EraseClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.resetMode();
    }

    public EraseClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
