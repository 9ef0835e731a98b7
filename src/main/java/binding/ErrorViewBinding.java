package binding;

import android.view.LayoutInflater;
import android.view.View;

import com.photoeditor.blendmephotoeditor.R;

/**
 * View binding shared by the newer screens' small layouts: the unsubscribe page (web view and back button),
 * the top bar (back button, title, done button) and the language list (top bar, ad container, list).
 */
public class ErrorViewBinding {

    public final View root;
    public final Object leadingView;
    public final Object contentView;
    public Object doneButton;
    public Object recyclerView;

    public ErrorViewBinding(View root, Object leadingView, Object contentView) {
        this.root = root;
        this.leadingView = leadingView;
        this.contentView = contentView;
    }

    public ErrorViewBinding(View root, Object topBar, View swipeRefresh, View recyclerView, View adLayout, int layout) {
        this(root, topBar, adLayout);
        this.recyclerView = recyclerView;
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.unsubscribe_activity, null, false);
        return new ErrorViewBinding(root, root.findViewById(R.id.close_icon), root.findViewById(R.id.web_view));
    }

    /** The top bar. */
    public static ErrorViewBinding bind(View view) {
        ErrorViewBinding binding = new ErrorViewBinding(view, view.findViewById(R.id.close_icon), view.findViewById(R.id.txt_title));
        binding.doneButton = view.findViewById(R.id.ll_save);
        return binding;
    }

    public View getRoot() {
        return root;
    }
}
