/*
 * Seek bar listener that redraws MainActivity's edit view on every progress change, whether
 * user-driven or programmatic. It passes the edited bitmap as an overlay at the bar's current
 * progress.
 */
package app.blend.ui;

import android.widget.SeekBar;

import com.solrevel.blendphoto.MainActivity;

public class ImageSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public ImageSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Changes are ignored until both the edited bitmap and the edit view exist.
        if (activity.editedBitmap != null && activity.imageEditView != null) {
            activity.imageEditView.setOverlay(activity.editedBitmap, progress, 0, true);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
