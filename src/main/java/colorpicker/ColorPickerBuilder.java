/*
 * Keeps the picker view apart from the dialog so that ColorPickerOkListener can read the selected
 * colour later. newInstance just calls the constructor, and create() attaches the view before
 * building the dialog.
 */
package colorpicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/** A colour picker dialog: the dialog's builder and the picker it shows. */
public class ColorPickerBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;

    public ColorPickerBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context, 8);
    }

    public static ColorPickerBuilder newInstance(Context context) {
        return new ColorPickerBuilder(context);
    }

    public AlertDialog create() {
        builder.setView(colorPickerView);
        return builder.create();
    }
}
