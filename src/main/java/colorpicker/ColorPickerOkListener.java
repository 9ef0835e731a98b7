/*
 * Reads the picker's selected colour when OK is pressed, not when the dialog opened. It passes
 * that colour to the library callback both as the colour and as a one-element array, and ignores
 * the which argument.
 */
package colorpicker;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/** OK on the colour picker hands the picked colour on. */
public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    public final ColorPickerBuilder builder;
    public final ColorPickerClickListener callback;

    public ColorPickerOkListener(ColorPickerBuilder builder, ColorPickerClickListener callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.colorPickerView.getSelectedColor();
        callback.onClick(dialog, color, new Integer[]{color});
    }
}
