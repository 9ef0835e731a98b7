package app.blend.ui;

import com.solrevel.blendphoto.BlendStartActivity;

import java.io.File;

public class FileImageLoadListener implements a.c.a.q.g_2 {

    public final BlendStartActivity activity;

    public FileImageLoadListener(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean l(a.c.a.m.v.r e, Object model, a.c.a.q.l.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean d(Object resource, Object model, a.c.a.q.l.h_2 target, a.c.a.m.a_2 dataSource, boolean isFirstResource) {
        File file = (File) resource;
        activity.runOnUiThread(new FileLoadedRunnable(this, file));
        return false;
    }
}
