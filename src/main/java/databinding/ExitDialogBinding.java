/*
 * Holds the exit sheet's views in final fields set once by the constructor: the close icon, the
 * adNative layout, the cancel and exit rows, and the root layout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

/** View binding of the home screen's exit sheet (layout exit_sheet). */
public class ExitDialogBinding {
    public final ImageView closeButton;
    public final LinearLayout adNative;
    public final LinearLayout cancel;
    public final LinearLayout exit;
    public final LinearLayout rootLayout;

    public ExitDialogBinding(ImageView closeButton, LinearLayout adNative, LinearLayout cancel, LinearLayout exit, LinearLayout rootLayout) {
        this.closeButton = closeButton;
        this.adNative = adNative;
        this.cancel = cancel;
        this.exit = exit;
        this.rootLayout = rootLayout;
    }
}
