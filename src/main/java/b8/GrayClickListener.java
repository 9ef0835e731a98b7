package b8;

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
        select(PolishSplashView.MODE_GRAY, activity.grayLabel);
    }

    private void select(int mode, android.widget.TextView label) {
        activity.drawingView.mode = mode;
        for (android.widget.TextView each : new android.widget.TextView[]{activity.manualLabel, activity.colorLabel, activity.grayLabel}) {
            each.setTextColor(each == label ? 0xFFFFF59D : android.graphics.Color.WHITE);
        }
    }
}
