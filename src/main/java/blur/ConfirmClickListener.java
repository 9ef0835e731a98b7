package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Zoom: twice as close around the middle. */
public class ConfirmClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public ConfirmClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.zoomIn();
    }
}
