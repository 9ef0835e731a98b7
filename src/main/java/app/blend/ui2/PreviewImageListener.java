package app.blend.ui2;

import android.graphics.drawable.Drawable;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import a.c.a.m.DataSource;
import a.c.a.m.v.GlideException;
import a.c.a.q.RequestListener;
import a.c.a.q.l.Target;

public class PreviewImageListener implements RequestListener {

    public final BlendActivity activity;

    public PreviewImageListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        activity.runOnUiThread(new HidePreviewProgressRunnable(this));
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new ApplyPreviewBitmapRunnable(this, drawable));
        return false;
    }
}
