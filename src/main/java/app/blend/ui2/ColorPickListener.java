/*
 * Color picker dialog handler that fills the BlendActivity with the picked color int. The array of
 * colors the dialog also passes is ignored.
 */
package app.blend.ui2;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public final class ColorPickListener implements ColorPickerClickListener {
    public final BlendActivity activity;

    public ColorPickListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, Integer[] colors) {
        this.activity.fillColor(i);
    }
}
