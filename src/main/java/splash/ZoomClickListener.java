/*
 * Zoom button: hands each tap to the drawing view's zoomIn and keeps no zoom level of its own.
 */
package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** Zoom: twice as close around the middle. */
public class ZoomClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public ZoomClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.zoomIn();
    }
}
