package splash;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.SplashLayout;
import com.solrevel.blendphoto.editor.polish.PolishSplashView;

/** Move mode: fingers move and zoom the picture instead of brushing. */
public class ManualClickListener implements View.OnClickListener {

    public final SplashLayout activity;

    public ManualClickListener(SplashLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        select(activity, PolishSplashView.MODE_MOVE, activity.manualLabel);
    }

    /** Puts the splash view in the mode and marks its label. */
    static void select(SplashLayout activity, int mode, android.widget.TextView label) {
        activity.drawingView.mode = mode;
        for (android.widget.TextView each : new android.widget.TextView[]{activity.manualLabel, activity.colorLabel, activity.grayLabel}) {
            each.setTextColor(each == label ? 0xFFFFF59D : android.graphics.Color.WHITE);
        }
    }
}
