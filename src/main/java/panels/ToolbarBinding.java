package panels;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the colour panel (layout color_overlay_panel): gradients and colours. */
public class ToolbarBinding {
    public final Object overlayList;
    public final Object colorList;

    public ToolbarBinding(Object overlayList, Object colorList) {
        this.overlayList = overlayList;
        this.colorList = colorList;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding(view.findViewById(R.id.rv_overlay), view.findViewById(R.id.rv_color));
    }
}
