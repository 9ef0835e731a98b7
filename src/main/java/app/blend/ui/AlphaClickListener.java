/*
 * Click handler that sets the clicked view back to full opacity; the activity passed in is not
 * kept.
 */
package app.blend.ui;

import android.view.View;

import com.solrevel.blendphoto.CutCropActivity;

public class AlphaClickListener implements View.OnClickListener {
    public AlphaClickListener(CutCropActivity cutCropActivity) {
    }

    @Override
    public void onClick(View v) {
        v.setAlpha(1f);
    }
}
