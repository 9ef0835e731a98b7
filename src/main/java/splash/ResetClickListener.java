package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** The splash editor's reset button: the whole picture is grey again. */
public class ResetClickListener implements View.OnClickListener {

    public final SplashLayout activity;
    public final int code;

    public ResetClickListener(SplashLayout activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.reset();
    }
}
