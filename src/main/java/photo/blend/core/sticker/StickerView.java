/*
 * Keeps one Matrix from bitmap space to view space and changes it only by post operations, so each
 * gesture builds on the earlier ones. onDraw places the bitmap once, at most half the view's width
 * and centred. It draws the bitmap through the matrix and, in edit mode, adds a frame through the
 * four mapped corners with handles at the top-left and bottom-right. onTouchEvent picks a mode on
 * the first touch, and moves then translate, or scale and rotate about the sticker's centre.
 */
package photo.blend.core.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker over the picture: drag to move it, pinch or drag the corner handle to scale and turn
 * it, tap the other handle to delete it. Only the sticker in edit mode shows its frame and handles.
 */
public class StickerView extends View {
    /**
     * Handle circles are drawn at this radius. A touch within 1.5 times it, 36 px, counts as a hit
     * on a handle.
     */
    private static final float HANDLE_RADIUS = 24f;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The bitmap-to-view transform shared by drawing, corner mapping and hit tests.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private OperationListener operationListener;
    /**
     * New stickers start in edit mode.
     */
    private boolean inEdit = true;
    /**
     * Stays false until onDraw has a width to place the bitmap in. setBitmap resets it, which also
     * discards earlier moves.
     */
    private boolean placed;
    /**
     * One of NONE, DRAG, PINCH or HANDLE. It is chosen on the first or second finger down and
     * cleared when any finger lifts.
     */
    private int mode;
    private final PointF last = new PointF();
    /**
     * Distance and angle in degrees from the previous event, kept as the baseline for the next.
     * For HANDLE they are measured from the sticker's centre; for PINCH they are measured between
     * the first two pointers.
     */
    private float lastDistance;
    private float lastAngle;

    private static final int NONE = 0, DRAG = 1, PINCH = 2, HANDLE = 3;

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.rgb(33, 150, 243));
    }

    /**
     * Resetting placed makes onDraw fit the new bitmap again.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    /** The sticker's four corners on screen: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        // mapPoints converts the pairs in place from bitmap space to view space.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        // Placement waits until the view has been laid out, because it depends on the view's size.
        if (!placed && getWidth() > 0) {
            // Example: in a view 1080 wide, an 800-wide bitmap gets 1080/2/800 = 0.675 and shows
            // 540 wide. A 400-wide bitmap gets min(1, 1.35) = 1, so it is never enlarged.
            float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
            matrix.setScale(scale, scale);
            // The offsets use the scaled size; in the example above the x offset is (1080-540)/2 =
            // 270.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i+2)%8 wraps the last edge from left-bottom back to left-top, which closes the
                // frame.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, deletePaint);
            canvas.drawCircle(c[4], c[5], HANDLE_RADIUS, resizePaint);
        }
    }

    private boolean contains(float x, float y) {
        // The hit test runs in bitmap space: the touch goes back through the inverse matrix, so a
        // turned or scaled sticker is tested against its real outline.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(p[0], p[1]);
    }

    private static boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS * 1.5f;
    }

    private PointF center() {
        float[] c = corners();
        // The centre is the midpoint of the left-top to right-bottom diagonal. It holds for any
        // scale or turn, because the matrix maps the rectangle to a parallelogram, whose diagonals
        // bisect each other.
        return new PointF((c[0] + c[4]) / 2f, (c[1] + c[5]) / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap, every touch passes to the views beneath.
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // The delete handle is checked first, so it wins where it overlaps the body.
                // Handles respond only in edit mode.
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = HANDLE;
                    PointF center = center();
                    lastDistance = (float) Math.hypot(x - center.x, y - center.y);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
                } else if (contains(x, y)) {
                    mode = DRAG;
                    // Only a touch on the body calls onEdit; a handle touch does not, since the
                    // sticker is already in edit then.
                    if (operationListener != null) operationListener.onEdit(this);
                } else {
                    mode = NONE;
                    // Returning false on a miss lets the touch reach the views beneath, and this
                    // view gets no more of that gesture.
                    return false;
                }
                last.set(x, y);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the current mode
                // unchanged.
                if (event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDistance = spacing(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the change since the last event, then makes this point the new
                    // reference.
                    matrix.postTranslate(x - last.x, y - last.y);
                    last.set(x, y);
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    float distance = spacing(event);
                    float angle = angle(event);
                    PointF center = center();
                    // Example: fingers that were 200 px apart and are now 240 px apart scale the
                    // sticker by 1.2 about its centre. The lastDistance check avoids dividing by
                    // zero when both fingers start at one point.
                    if (lastDistance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, center.x, center.y);
                    // Turns by the change in the angle of the line between the fingers. atan2
                    // wraps at ±180, so crossing that point gives a jump of about 360 degrees,
                    // which looks the same as the small turn.
                    matrix.postRotate(angle - lastAngle, center.x, center.y);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (mode == HANDLE) {
                    PointF center = center();
                    float distance = (float) Math.hypot(x - center.x, y - center.y);
                    float angle = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
                    // The handle scales by the ratio of the finger's distance from the centre, so
                    // moving from 150 to 300 doubles the size. The turn follows the finger around
                    // the centre.
                    if (lastDistance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, center.x, center.y);
                    matrix.postRotate(angle - lastAngle, center.x, center.y);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                // Redraws on every move, even in NONE mode.
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger of a pinch ends all transforms. The remaining finger does
                // not drag until a new first touch.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a finished drag raises the sticker; a handle or pinch gesture does not.
                if (mode == DRAG && operationListener != null) operationListener.onTop(this);
                mode = NONE;
                return true;
            default:
                // Other actions are consumed only while a gesture is in progress.
                return mode != NONE;
        }
    }

    /**
     * Uses pointers 0 and 1 only; any further fingers are ignored.
     */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1. Screen y grows downward, so a positive
        // change turns the line clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
