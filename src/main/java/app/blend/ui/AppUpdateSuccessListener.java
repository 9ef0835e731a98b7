package app.blend.ui;

import android.content.IntentSender;

import com.solrevel.blendphoto.BlendStartActivity;

public final class AppUpdateSuccessListener implements a.e.b.c.a.h.b_2 {
    public final BlendStartActivity activity;

    @Override
    public final void onSuccess(Object obj) {
        BlendStartActivity screen = activity;
        a.e.b.c.a.a.a_2 updateInfo = (a.e.b.c.a.a.a_2) obj;
        if (updateInfo.o() == 2 && updateInfo.j(a.e.b.c.a.a.c_2.c(0)) != null) {
            try {
                screen.appUpdateManager.e(updateInfo, 0, screen, 5);
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                return;
            }
        }
        if (updateInfo.l() == 11) {
            screen.onUpdateDownloaded();
        }
    }

    public AppUpdateSuccessListener(BlendStartActivity screen) {
        this.activity = screen;
    }
}
