/*
 * Finishes the blur screen without calling setResult, so the caller gets the default cancelled
 * result and no bitmap is placed in the holder.
 */
package blur;

import android.view.View;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/** Close: leaves without saving. */
public class CloseClickListener implements View.OnClickListener {

    public final BlurLayout activity;

    public CloseClickListener(BlurLayout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
