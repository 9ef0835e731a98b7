package exposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;

import java.util.HashMap;

/**
 * The double exposure canvas: the background, the user's grey photo blended into it with the chosen mode and
 * opacity, and the sticker overlay on top while editing.
 */
public class BlendView extends View {
    /** The blend modes of the effect tabs, in the order of the DE_effect names. */
    public static final PorterDuff.Mode[] MODES = {PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SCREEN, PorterDuff.Mode.MULTIPLY,
            PorterDuff.Mode.OVERLAY, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.DARKEN};
    public final HashMap<String, Bitmap> layers;
    public final DoubleExposureActivity activity;
    public boolean showOverlay = true;
    public int opacity = 160;
    public PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlendView(Context context, HashMap<String, Bitmap> layers, DoubleExposureActivity activity) {
        super(context);
        this.layers = layers;
        this.activity = activity;
    }

    public void setUserBitmap(Bitmap bitmap) {
        layers.put("userBitmap", bitmap);
        invalidate();
    }

    public Bitmap getUserBitmap() {
        return layers.get("userBitmap");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centred(canvas, layers.get("background"), null);
        paint.setAlpha(opacity);
        paint.setXfermode(new PorterDuffXfermode(mode));
        centred(canvas, getUserBitmap(), paint);
        if (showOverlay) {
            centred(canvas, layers.get("stickerBitmap"), null);
        }
    }

    private void centred(Canvas canvas, Bitmap bitmap, Paint layerPaint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f, layerPaint);
        }
    }
}
