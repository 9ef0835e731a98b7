package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Save: the blurred picture is handed back in the holder and the screen closes. */
public class SaveBlurClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public SaveBlurClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        common.BitmapHolder.bitmap = activity.drawingView.result;
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
