package b8;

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
        select(PolishSplashView.MODE_COLOR, activity.colorLabel);
    }

    private void select(int mode, android.widget.TextView label) {
        activity.drawingView.mode = mode;
        for (android.widget.TextView each : new android.widget.TextView[]{activity.manualLabel, activity.colorLabel, activity.grayLabel}) {
            each.setTextColor(each == label ? 0xFFFFF59D : android.graphics.Color.WHITE);
        }
    }
}
