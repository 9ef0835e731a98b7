package toolbar;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the purchase info screen's top bar: its back button. */
public class ToolbarBinding {

    public final View root;
    public final Object backButton;

    public ToolbarBinding(View root, Object backButton) {
        this.root = root;
        this.backButton = backButton;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding(view, view.findViewById(R.id.close_icon));
    }
}
