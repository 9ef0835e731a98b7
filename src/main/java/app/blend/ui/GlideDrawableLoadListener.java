package app.blend.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendStartActivity;

public class GlideDrawableLoadListener implements a.c.a.q.g_2 {

    public final BlendStartActivity activity;

    public GlideDrawableLoadListener(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean l(a.c.a.m.v.r e, Object model, a.c.a.q.l.h_2 target, boolean isFirstResource) {
        Toast.makeText(activity.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
        activity.progressView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean d(Object resource, Object model, a.c.a.q.l.h_2 target, a.c.a.m.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new DrawableLoadedRunnable(this, drawable));
        return false;
    }
}
