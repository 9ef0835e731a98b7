/*
 * Switches the splash view to colour mode through ManualClickListener's shared select helper,
 * which also highlights the colour label and turns the other two labels white.
 */
package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;
import com.solrevel.blendphoto.editor.polish.PolishSplashView;

/** Colour mode: the brush brings the colour back. */
public class ColorClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public ColorClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ManualClickListener.select(activity, PolishSplashView.MODE_COLOR, activity.colorLabel);
    }
}
