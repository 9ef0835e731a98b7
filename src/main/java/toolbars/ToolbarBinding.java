package toolbars;

import android.view.View;

/** View binding of an editor's top bar (layout top_bar): close and save. */
public class ToolbarBinding {
    public final View root;
    public final Object closeIcon;
    public final Object saveIcon;
    public final Object layout;
    public final int code;

    public ToolbarBinding(View root, Object closeIcon, Object saveIcon, Object layout, int code) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.saveIcon = saveIcon;
        this.layout = layout;
        this.code = code;
    }
}
