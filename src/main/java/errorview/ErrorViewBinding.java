package errorview;

import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/** View binding of the error view (layout error_view): its message and the Retry button. */
public class ErrorViewBinding {
    public final Object root;
    public final Object messageText;
    public final Object retryButton;

    public ErrorViewBinding(Object root, Object messageText, Object retryButton) {
        this.root = root;
        this.messageText = messageText;
        this.retryButton = retryButton;
    }

    public static ErrorViewBinding bind(View view) {
        return new ErrorViewBinding(view, view.findViewById(R.id.txt_error_message), view.findViewById(R.id.buttonretry));
    }
}
