package widget;

import android.view.ScaleGestureDetector;

/** A pinch zooms the view around the fingers, up to its maximum scale. */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ZoomImageView view;

    public ScaleListener(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = Math.min(detector.getScaleFactor(), view.getMaxScale() / view.getScale());
        view.postScale(factor, detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
