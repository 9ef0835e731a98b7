package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Fit: the whole picture in the view again. */
public class FitClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public FitClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.fit();
    }
}
