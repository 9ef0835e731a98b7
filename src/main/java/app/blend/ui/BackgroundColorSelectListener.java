/*
 * Hands the colour picked in the picker dialog to MainActivity.applyBackgroundColor with a fixed
 * second argument of 5. The dialog's full colour array is ignored.
 */
package app.blend.ui;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.solrevel.blendphoto.MainActivity;

public final class BackgroundColorSelectListener implements ColorPickerClickListener {
    public final MainActivity activity;

    public BackgroundColorSelectListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        activity.applyBackgroundColor(selectedColor, 5);
    }
}
