/*
 * Back-button handler that leaves the help screen by calling the activity's finishHelp.
 */
package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.HelpListActivity;

public final class HelpBackClickListener implements View.OnClickListener {
    public final HelpListActivity activity;

    @Override
	public final void onClick(View v) {
        this.activity.finishHelp();
    }

    public HelpBackClickListener(HelpListActivity helpListActivity) {
        this.activity = helpListActivity;
    }
}
