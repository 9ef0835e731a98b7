/*
 * A tap asks the start screen's appUpdateManager to complete the in-app update, so it is meant
 * only after the update has been downloaded.
 */
package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.BlendStartActivity;

public final class CompleteUpdateClickListener implements View.OnClickListener {
    public final BlendStartActivity activity;

    public CompleteUpdateClickListener(BlendStartActivity blendStartActivity) {
        activity = blendStartActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
