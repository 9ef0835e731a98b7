package fontlist;

import android.content.Context;

/** The font list's loading helper; the screen makes it and never uses it. */
public class LoadingDialog {
    public final Context context;
    public final int code;

    public LoadingDialog(Context context, int code) {
        this.context = context;
        this.code = code;
    }
}
