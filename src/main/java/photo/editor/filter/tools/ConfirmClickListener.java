/*
 * When a filter has been applied, draws it over a mutable ARGB_8888 copy of the original at the
 * activity's opacity and passes the blend to the activity's save task; with no filter bitmap the
 * screen closes unsaved.
 */
package photo.editor.filter.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.solrevel.blendphoto.filters.Filters_Act;

/** Saves the filtered picture, at the chosen opacity over the original; without a filter it just closes. */
public class ConfirmClickListener implements View.OnClickListener {
    private final Filters_Act activity;

    public ConfirmClickListener(Filters_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.effectBitmap == null) {
            activity.finish();
            return;
        }
        Bitmap result = activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Paint alpha runs from 0 to 255, so opacity is read on that scale; 128 lets about half
        // the original show through.
        paint.setAlpha(activity.opacity);
        new Canvas(result).drawBitmap(activity.effectBitmap, 0, 0, paint);
        activity.new SaveFilterTask().execute(result);
    }
}
