package binding;

import android.view.View;

/** View binding of an editor's exit sheet (layout exit_sheet). */
public class ExitDialogBinding {
    public final View sheet;
    /** The same as sheet. */
    public final View bottomSheet;

    public ExitDialogBinding(View sheet) {
        this.sheet = sheet;
        this.bottomSheet = sheet;
    }

    public static ExitDialogBinding bind(View view) {
        return new ExitDialogBinding(view);
    }
}
