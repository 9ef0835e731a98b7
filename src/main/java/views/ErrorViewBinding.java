package views;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the error view (layout error_view): its message, itself and Retry. */
public class ErrorViewBinding {
    public final Object messageText;
    public final Object errorLayout;
    public final Object actionText;

    public ErrorViewBinding(Object messageText, Object errorLayout, Object actionText) {
        this.messageText = messageText;
        this.errorLayout = errorLayout;
        this.actionText = actionText;
    }

    public static ErrorViewBinding bind(View view) {
        return new ErrorViewBinding(view.findViewById(R.id.txt_error_message), view, view.findViewById(R.id.buttonretry));
    }
}
