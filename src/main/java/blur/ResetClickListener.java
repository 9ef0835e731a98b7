/*
 * Each tap delegates to the drawing view's reset, the same call WarningDialogClickListener makes
 * when a new strength is accepted.
 */
package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Reset: the whole picture is blurred again. */
public class ResetClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public ResetClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.reset();
    }
}
