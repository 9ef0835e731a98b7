package app.blend.ui;

import android.graphics.drawable.Drawable;

import com.solrevel.blendphoto.BlendStartActivity;

public class PreviewImageLoadListener implements a.c.a.q.g_2 {
    public PreviewImageLoadListener(BlendStartActivity activity) {
    }

    @Override
    public boolean l(a.c.a.m.v.r e, Object model, a.c.a.q.l.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean d(Object resource, Object model, a.c.a.q.l.h_2 target, a.c.a.m.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
