package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ColorPickListener implements a.d.a.h.a_2 {
    public final BlendActivity activity;

    public ColorPickListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    public final void a(DialogInterface dialogInterface, int i, Integer[] colors) {
        this.activity.fillColor(i);
    }
}
