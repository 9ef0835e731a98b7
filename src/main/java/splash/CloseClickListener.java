/*
 * Finishes the splash editor without setting a result here, so this path hands no splash picture
 * back to the caller.
 */
package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** Close: leaves without saving. */
public class CloseClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public CloseClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
