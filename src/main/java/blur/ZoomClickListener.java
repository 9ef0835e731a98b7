/*
 * Zooming is left wholly to the drawing view's zoomIn. This listener only holds the blur screen
 * and forwards each tap, adding no limit of its own.
 */
package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Zoom: twice as close around the middle. */
public class ZoomClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public ZoomClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.zoomIn();
    }
}
