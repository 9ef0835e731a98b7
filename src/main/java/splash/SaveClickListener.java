package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;

/** Save: the splash picture is handed back in the holder and the screen closes. */
public class SaveClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public SaveClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        common.BitmapHolder.bitmap = activity.drawingView.result;
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
