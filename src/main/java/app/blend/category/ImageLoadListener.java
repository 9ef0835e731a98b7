package app.blend.category;

import a.c.a.m.a_2;
import a.c.a.m.v.r;
import a.c.a.q.g_2;
import a.c.a.q.l.h_2;

import android.graphics.drawable.Drawable;

public class ImageLoadListener implements g_2 {

    public ImageLoadListener(OnlineTextFragment.FontAdapter fontAdapter) {
    }

    @Override
    public boolean d(Object o, Object o1, h_2 target, a_2 dataSource, boolean b) {
        Drawable d = (Drawable) o;
        return false;
    }

    @Override
    public boolean l(r glideException, Object o, h_2 target, boolean b) {
        return false;
    }
}
