/*
 * Turns the drawing view's eraser flag off and marks the blur label with the given colour, while
 * the colour label goes back to white.
 */
package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Blur: the brush blurs the picture again. */
public class BlurClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public BlurClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawingView.eraser = false;
        activity.textViewGray.setTextColor(0xFFFFF59D);
        activity.textViewColor.setTextColor(android.graphics.Color.WHITE);
    }
}
