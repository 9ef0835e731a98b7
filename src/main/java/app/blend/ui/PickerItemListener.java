/*
 * OverlayPicker listener that keeps references to MainActivity and to the picker that owns it. It
 * overrides no callbacks itself.
 */
package app.blend.ui;

import app.blend.ui.overlay.OverlayPicker;
import com.solrevel.blendphoto.MainActivity;

public class PickerItemListener implements OverlayPicker.Listener {

    public final MainActivity activity;

    public final OverlayPicker parent;

    public PickerItemListener(MainActivity activity, OverlayPicker parent) {
        this.activity = activity;
        this.parent = parent;
    }

}
