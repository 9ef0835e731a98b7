/*
 * Switches the splash view to grey mode through ManualClickListener's shared select helper, which
 * also highlights the grey label and turns the other two labels white.
 */
package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;
import com.solrevel.blendphoto.editor.polish.PolishSplashView;

/** Grey mode: the brush takes the colour away. */
public class GrayClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public GrayClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ManualClickListener.select(activity, PolishSplashView.MODE_GRAY, activity.grayLabel);
    }
}
