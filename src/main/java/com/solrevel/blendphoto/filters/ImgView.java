/*
 * Draws one bitmap stretched over the whole view and, when set, a second bitmap stretched over the
 * same bounds on top of it at a chosen alpha. The setters store their value and invalidate, and
 * onDraw draws nothing until setAvailability(true) has been called and the first bitmap is
 * non-null.
 */
package com.solrevel.blendphoto.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Shows the original picture with the filtered one drawn over it at the chosen opacity. */
public class ImgView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private Bitmap image;
    private Bitmap effectedImage;
    private int opacity = 255;
    private boolean available;

    public ImgView(Context context) {
        super(context);
    }

    public ImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    public void setEffectedImage(Bitmap effectedImage) {
        this.effectedImage = effectedImage;
        invalidate();
    }

    /** The filtered picture's opacity, 0 to 255. */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        invalidate();
    }

    /** Nothing is drawn until the picture is available. */
    public void setAvailability(boolean available) {
        this.available = available;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!available || image == null) {
            return;
        }
        // Both bitmaps are stretched to the full view size, so their aspect ratio is not kept.
        bounds.set(0, 0, getWidth(), getHeight());
        // The alpha is reset on each draw because the same paint still holds the overlay's alpha
        // from the previous pass.
        paint.setAlpha(255);
        canvas.drawBitmap(image, null, bounds, paint);
        if (effectedImage != null) {
            paint.setAlpha(opacity);
            canvas.drawBitmap(effectedImage, null, bounds, paint);
        }
    }
}
