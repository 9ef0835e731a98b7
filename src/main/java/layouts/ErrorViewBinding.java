package layouts;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of an include: the error view (message, itself, Retry) or the top bar (close, save, title). */
public class ErrorViewBinding {
    public final Object messageView;
    public final Object primaryView;
    public final Object actionView;
    /** The same as primaryView. */
    public final Object mainView;

    public ErrorViewBinding(Object messageView, Object primaryView, Object actionView) {
        this.messageView = messageView;
        this.primaryView = primaryView;
        this.mainView = primaryView;
        this.actionView = actionView;
    }

    public static ErrorViewBinding bindErrorView(View view) {
        return new ErrorViewBinding(view.findViewById(R.id.txt_error_message), view, view.findViewById(R.id.buttonretry));
    }

    public static ErrorViewBinding bindTopBar(View view) {
        return new ErrorViewBinding(view.findViewById(R.id.txt_title), view.findViewById(R.id.close_icon), view.findViewById(R.id.ll_save));
    }
}
