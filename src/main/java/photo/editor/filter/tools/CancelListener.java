package photo.editor.filter.tools;

import android.content.DialogInterface;

/** "Discard your changes?" No: stays on the screen. */
public class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
