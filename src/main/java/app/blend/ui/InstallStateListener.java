/*
 * Listens for Play Core install state changes and asks BlendStartActivity to show its update
 * snackbar once a flexible update has finished downloading; every other status is ignored.
 */
package app.blend.ui;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.solrevel.blendphoto.BlendStartActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final BlendStartActivity activity;

    @Override
    public final void onStateUpdate(InstallState state) {
        BlendStartActivity screen = activity;
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            screen.showUpdateSnackbar();
        }
    }

    public InstallStateListener(BlendStartActivity screen) {
        this.activity = screen;
    }
}
