package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.BlendStartActivity;

public final class StartClickListener implements View.OnClickListener {
    public final BlendStartActivity activity;

    public StartClickListener(BlendStartActivity blendStartActivity) {
        activity = blendStartActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
