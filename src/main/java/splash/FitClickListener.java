/*
 * Fit button: hands each tap to the drawing view's fit call and keeps no state of its own, so
 * repeated taps simply fit again.
 */
package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** Fit: the whole picture in the view again. */
public class FitClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public FitClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.fit();
    }
}
