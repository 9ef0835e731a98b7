/*
 * Sets the drawing view's eraser flag and swaps the label colours the opposite way from
 * BlurClickListener: the colour label gets the given colour and the blur label goes white.
 */
package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Eraser: the brush brings the sharp picture back. */
public class EraserClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public EraserClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.eraser = true;
        activity.textViewColor.setTextColor(0xFFFFF59D);
        activity.textViewGray.setTextColor(android.graphics.Color.WHITE);
    }
}
