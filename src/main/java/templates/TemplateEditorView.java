/*
 * Draws a template scaled to the view. The background is stretched to fill it, then each item is
 * drawn in background coordinates through its own matrix and clipped to its box. Photo items show
 * sourceImage centre-cropped and other items show their own picture; either may carry an overlay
 * on top, and photo items get a dashed white outline while showControls is on. setBitmap swaps the
 * photo and requests a redraw.
 */
package templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

/**
 * A template in the editor: its background, and its items, each a width x height box that its matrix places on the
 * background; a photo box shows the user's photo (cropped to fill it), a picture box its picture, and either may carry an
 * overlay. While editing, the photo boxes are outlined.
 */
public class TemplateEditorView extends View {
    public final Bitmap background;
    public final ArrayList<Item> items;
    public Bitmap sourceImage;
    public boolean showControls = true;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class Item {
        public final Matrix matrix;
        public final int width;
        public final int height;
        public final boolean photo;
        public final Bitmap picture;
        public final Bitmap overlay;

        public Item(Matrix matrix, int width, int height, boolean photo, Bitmap picture, Bitmap overlay) {
            this.matrix = matrix;
            this.width = width;
            this.height = height;
            this.photo = photo;
            this.picture = picture;
            this.overlay = overlay;
        }
    }

    public TemplateEditorView(Context context, Bitmap background, ArrayList<Item> items) {
        super(context);
        this.background = background;
        this.items = items;
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(3);
        outline.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
    }

    public void setBitmap(Bitmap bitmap) {
        sourceImage = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Scales x and y separately, so the background is stretched rather than letterboxed when
        // the aspect ratios differ; item matrices then work in background pixels.
        canvas.scale((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
        canvas.drawBitmap(background, 0, 0, paint);
        for (Item item : items) {
            canvas.save();
            canvas.concat(item.matrix);
            RectF box = new RectF(0, 0, item.width, item.height);
            // Clipping keeps pictures and overlays from spilling outside the item's box.
            canvas.clipRect(box);
            Bitmap picture = item.photo ? sourceImage : item.picture;
            if (picture != null) {
                // A null source rect stretches the whole picture into the box; photo items get a
                // centre crop instead, so they keep their proportions.
                canvas.drawBitmap(picture, item.photo ? cropToFill(picture, box) : null, box, paint);
            }
            if (item.overlay != null) {
                canvas.drawBitmap(item.overlay, null, box, paint);
            }
            if (showControls && item.photo) {
                canvas.drawRect(box, outline);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /** The centre part of the picture with the box's proportions. */
    static Rect cropToFill(Bitmap picture, RectF box) {
        // Taking the larger ratio makes the crop fill the box; for example, a 200x100 box on a
        // 400x400 picture gives scale max(0.5, 0.25) = 0.5, so the crop is 400x200 starting at top
        // 100.
        float scale = Math.max(box.width() / picture.getWidth(), box.height() / picture.getHeight());
        int w = Math.round(box.width() / scale), h = Math.round(box.height() / scale);
        int left = (picture.getWidth() - w) / 2, top = (picture.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }
}
