package app.blend.ui;

import com.google.android.play.core.install.InstallState;
import com.solrevel.blendphoto.BlendStartActivity;

public final class InstallStateListener implements a.e.b.c.a.f.a_2 {
    public final BlendStartActivity activity;

    @Override
    public final void a(Object obj) {
        BlendStartActivity screen = activity;
        InstallState state = (InstallState) obj;
        if (state.c() == 11) {
            screen.onUpdateDownloaded();
        }
    }

    public InstallStateListener(BlendStartActivity screen) {
        this.activity = screen;
    }
}
