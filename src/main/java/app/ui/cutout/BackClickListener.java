/*
 * Forwards a tap on the back control to the activity's onBackPressed, so it behaves the same as
 * the system back action.
 */
package app.ui.cutout;

import android.view.View;

import com.solrevel.blendphoto.cutcut.CutOutActivity;

public final class BackClickListener implements View.OnClickListener {
    public final CutOutActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }
}
