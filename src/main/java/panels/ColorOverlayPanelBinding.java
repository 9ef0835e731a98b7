/*
 * Finds the panel's two lists on an inflated view by id. bind does no checks, so a view without
 * rv_overlay or rv_color gives a null field. Readers cast the Object fields to the list type.
 */
package panels;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the colour panel (layout color_overlay_panel): gradients and colours. */
public class ColorOverlayPanelBinding {
    public final Object overlayList;
    public final Object colorList;

    public ColorOverlayPanelBinding(Object overlayList, Object colorList) {
        this.overlayList = overlayList;
        this.colorList = colorList;
    }

    public static ColorOverlayPanelBinding bind(View view) {
        return new ColorOverlayPanelBinding(view.findViewById(R.id.rv_overlay), view.findViewById(R.id.rv_color));
    }
}
