/*
 * Draws multi-line text inside a rounded frame over the image and lets touch drag it, scale and
 * rotate it from one corner handle, remove it, or open an editor for it. onMeasure places the text
 * at a quarter of the view size once. Each onDraw splits the text into lines, measures them into
 * textBounds, derives frame from the offset, a 27 px margin and scale, draws the text, then
 * positions the three handles and rotates them with the frame. onTouch hit-tests the handles and
 * frame as the last draw left them, changes offset, scale or rotation, and invalidates so the next
 * draw applies them. Outline and handle icons are drawn only while controlsVisible is set.
 */
package app.editor.textsticker;

import app.blend.ui.ShowEditFragmentTask;
import app.common.graphics.util.GeometryUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A movable, rotatable and scalable text sticker drawn over the image, with handles
 * to delete it (top left), scale/rotate it (bottom right) and edit it (bottom left).
 */
public class TextStickerView extends View implements View.OnTouchListener {
    /**
     * Static, so it is shared by every instance and each constructor overwrites it; used as the
     * corner radius of the background and outline.
     */
    public static int padding = 10;
    public TextPaint textPaint = new TextPaint();
    public Paint outlinePaint = new Paint();
    public Paint backPaint = new Paint();
    public String text;
    /**
     * Box around all lines: left edge at offsetX, width of the widest line, height the sum of the
     * line heights; rebuilt on each draw that has lines.
     */
    public Rect textBounds = new Rect();
    /**
     * textBounds grown by 27 px per side and then by scale about its centre; kept unrotated, with
     * rotation applied only when drawing and hit testing.
     */
    public RectF frame = new RectF();
    /**
     * Source rectangles covering each whole icon bitmap; they stay empty when a decode returns
     * null.
     */
    public Rect topLeftRect = new Rect();
    public Rect topRightRect = new Rect();
    public Rect bottomRightRect = new Rect();
    /**
     * 60 x 60 px destination rectangles, moved onto the frame corners on each draw and hit-tested
     * in onTouch.
     */
    public RectF topLeftHandle = new RectF();
    public RectF bottomRightHandle = new RectF();
    public RectF bottomLeftHandle = new RectF();

    // 2 = idle, 3 = dragging, 4 = scaling/rotating, 5 = delete, 6 = edit
    public int mode = 2;

    /**
     * Left edge and top of the text box in view pixels; dragging adds pointer deltas to them.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Previous pointer position; on a scale/rotate touch it starts at the handle centre rather
     * than the finger.
     */
    public float lastX = 0;
    public float lastY = 0;

    /**
     * Degrees about the frame centre; scale multiplies the frame and, through the canvas, the
     * text.
     */
    public float rotation = 0;
    public float scale = 1;

    /**
     * Makes onMeasure reset position, rotation and scale only on its first call.
     */
    public boolean needsInit = true;
    public boolean controlsVisible = true;

    public Bitmap deleteIcon, scaleIcon, copyIcon;
    public List<String> lines = new ArrayList<>(2);

    /**
     * Scratch point reused by each ACTION_DOWN to hold the touch after it is rotated back into
     * frame space.
     */
    public Point touchPoint = new Point(0, 0);
    public Context context;

    public TextStickerView(Context context) {
        super(context);
        this.context = context;
        // Dimension resource converted to pixels and truncated to int.
        padding = (int) context.getResources().getDimension(R.dimen.onezero);
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tc);
        scaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tr);
        copyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.te);
        // A failed decode leaves the icon null; its source rect stays empty and onDraw skips it.
        if (deleteIcon != null) {
            topLeftRect.set(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
        }
        if (scaleIcon != null) {
            topRightRect.set(0, 0, scaleIcon.getWidth(), scaleIcon.getHeight());
        }
        if (copyIcon != null) {
            bottomRightRect.set(0, 0, copyIcon.getWidth(), copyIcon.getHeight());
        }
        // Handle size is fixed in pixels whatever the icon size; drawBitmap scales each icon into
        // its 60 px square.
        topLeftHandle = new RectF(0, 0, 60, 60);
        bottomRightHandle = new RectF(0, 0, 60, 60);
        bottomLeftHandle = new RectF(0, 0, 60, 60);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(72);
        textPaint.setAntiAlias(true);
        // The later alignment call wins, so lines are left-aligned and drawText's x is each line's
        // left edge.
        textPaint.setTextAlign(Paint.Align.LEFT);

        outlinePaint.setColor(getResources().getColor(R.color.restore));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(2);

        backPaint.setStyle(Paint.Style.FILL);
        // Fully transparent by default, so the fill is invisible until setBackTextColor sets a
        // colour.
        backPaint.setColor(0x00000000);
    }

    /**
     * 0 is fully transparent black.
     */
    public int getBackTextColor() {
        if (backPaint != null) {
            return backPaint.getColor();
        } else
            return 0;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        if (textPaint != null)
            return textPaint.getColor();
        else return Color.WHITE;
    }

    public Typeface getTypeFace() {
        return textPaint.getTypeface();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null or empty text draws nothing, handles included, so the handles keep the positions of
        // the last draw.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            lines.clear();
            // split drops trailing empty strings: "a\n" gives one line, and text of only newlines
            // gives none, which skips measuring below and leaves frame as it was.
            String[] lineArray = text.split("\n");
            Collections.addAll(lines, lineArray);
        }

        canvas.save();
        canvas.rotate(rotation, frame.centerX(), frame.centerY());
        // The fill is rotated with the frame but not scaled by the canvas, because frame already
        // includes scale.
        canvas.drawRoundRect(frame, padding, padding, backPaint);
        canvas.restore();
        // Local copies keep the measuring and drawing below on one set of values.
        int ox = offsetX;
        int oy = offsetY;
        float sca = scale;
        float r = rotation;

        boolean needsTextUpdate = lines == null || lines.size() == 0;
        if (!needsTextUpdate) {
            textBounds.set(0, 0, 0, 0);
            Rect tempTextBounds = new Rect();
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // fm.top is negative, so singleLineHeight is the full line box from top to bottom.
            int textTop = Math.abs(fm.top);
            int singleLineHeight = textTop + Math.abs(fm.bottom);
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                textPaint.getTextBounds(line, 0, line.length(), tempTextBounds);
                // A blank line such as the middle one in "a\n\nb" measures zero height, so it is
                // given a full line to keep its space.
                if (tempTextBounds.height() <= 0) {
                    tempTextBounds.set(0, 0, 0, singleLineHeight);
                }
                if (textBounds != null) {
                    int leftBounds = textBounds.left;
                    int topBounds = textBounds.top;
                    int rightBounds = textBounds.right;
                    int bottomBounds = textBounds.bottom;
                    // Width grows only to the widest line; left stays 0 until the offset below.
                    if (textBounds.width() <= tempTextBounds.width()) {
                        rightBounds = leftBounds + tempTextBounds.width();
                    }
                    topBounds = 0;
                    // Each line adds at least singleLineHeight: with three lines of height 80,
                    // bottom ends at 240.
                    bottomBounds = bottomBounds + topBounds + Math.max(tempTextBounds.height(), singleLineHeight);
                    textBounds.set(leftBounds, topBounds, rightBounds, bottomBounds);
                }
            }
            // Moves the box from the origin to the sticker position.
            textBounds.offset(ox, oy);
            // fixed 27 px margin between the text and its frame
            frame.set(textBounds.left - 27, textBounds.top - 27, textBounds.right + 27, textBounds.bottom + 27);
            float width = frame.width();
            float height = frame.height();
            // Half the growth goes to each side, keeping the centre: a 200 px wide frame at scale
            // 1.5 gives padx 50 and a 300 px frame; a scale below 1 shrinks it.
            float padx = (width * sca - width) / 2;
            float pady = (height * sca - height) / 2;
            frame.left -= padx;
            frame.top -= pady;
            frame.right += padx;
            frame.bottom += pady;
            canvas.save();
            // Text is laid out unscaled; scaling the canvas about the same centre makes it match
            // the scaled frame, and rotating about that centre matches the outline.
            canvas.scale(sca, sca, frame.centerX(), frame.centerY());
            canvas.rotate(r, frame.centerX(), frame.centerY());
            // First baseline: with oy 100 and singleLineHeight 80 it is 100 + 40 + 27 = 167; each
            // later line is one singleLineHeight lower.
            int base = oy + (singleLineHeight >> 1) + 27;
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), ox, base, textPaint);
                base += singleLineHeight;
            }
            canvas.restore();
        }
        // Cast binds before the shift, so a 60 px handle gives 30, used to centre each handle on
        // its corner.
        int topLeftRectWidth = (int) topLeftHandle.width() >> 1;
        topLeftHandle.offsetTo(frame.left - topLeftRectWidth, frame.top - topLeftRectWidth);
        bottomRightHandle.offsetTo(frame.right - topLeftRectWidth, frame.bottom - topLeftRectWidth);
        bottomLeftHandle.offsetTo(frame.left - topLeftRectWidth, frame.bottom - topLeftRectWidth);
        // Each handle is passed to GeometryUtil.rotateRect with the frame centre and rotation;
        // onTouch hit-tests the result.
        GeometryUtil.rotateRect(topLeftHandle, frame.centerX(), frame.centerY(), rotation);
        GeometryUtil.rotateRect(bottomRightHandle, frame.centerX(), frame.centerY(), rotation);
        GeometryUtil.rotateRect(bottomLeftHandle, frame.centerX(), frame.centerY(), rotation);
        if (controlsVisible) {
            canvas.save();
            canvas.rotate(rotation, frame.centerX(), frame.centerY());
            canvas.drawRoundRect(frame, padding, padding, outlinePaint);
            canvas.restore();
            if (deleteIcon != null) {
                canvas.drawBitmap(deleteIcon, topLeftRect, topLeftHandle, null);
            }
            if (scaleIcon != null) {
                canvas.drawBitmap(scaleIcon, topRightRect, bottomRightHandle, null);
            }
            if (copyIcon != null) {
                canvas.drawBitmap(copyIcon, bottomRightRect, bottomLeftHandle, null);
            }

            // Each draw with controls shown calls exitEditMode on a hosting MainActivity.
            if (context != null && context instanceof MainActivity) {
                ((MainActivity) context).exitEditMode();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsInit) {
            needsInit = false;
            // First measure only: a 1080 x 1920 view puts the text at 270, 480.
            offsetX = getMeasuredWidth() / 4;
            offsetY = getMeasuredHeight() / 4;
            rotation = 0;
            scale = 1;
            lines.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (controlsVisible) {
            v.bringToFront();
            MainActivity.currentTextSticker = ((TextStickerView) v);
        }
        // Default result, replaced in the branches that must keep the gesture.
        boolean retValue = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float dx, dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Handles are checked delete, edit, then scale, so where a small frame makes them
                // overlap, that order decides.
                if (topLeftHandle.contains(x, y)) {
                    controlsVisible = true;
                    mode = 5;
                } else if (bottomLeftHandle.contains(x, y)) {
                    controlsVisible = true;
                    mode = 6;
                } else if (bottomRightHandle.contains(x, y)) {
                    controlsVisible = true;
                    mode = 4;
                    retValue = true;
                    lastX = bottomRightHandle.centerX();
                    lastY = bottomRightHandle.centerY();
                    retValue = true;
                } else {
                    // rotate the touch point back into the frame's unrotated space
                    touchPoint.set((int) x, (int) y);
                    Point t = touchPoint;
                    float a = frame.centerX();
                    float b = frame.centerY();
                    float theta = -rotation;
                    float sinTheta = (float) Math.sin(Math.toRadians(theta));
                    float cosTheta = (float) Math.cos(Math.toRadians(theta));
                    float x1 = t.x;
                    float y1 = t.y;
                    x1 -= a;
                    y1 -= b;
                    float x2 = x1 * cosTheta - y1 * sinTheta;
                    float y2 = x1 * sinTheta + y1 * cosTheta;
                    t.set((int) (x2 + a), (int) (y2 + b));
                    boolean contains = frame.contains(touchPoint.x, touchPoint
                            .y);
                    // A touch outside the frame hides the controls and leaves mode unchanged.
                    if (!contains) {
                        controlsVisible = false;
                        invalidate();
                    } else {
                        retValue = true;
                        controlsVisible = true;
                        mode = 3;
                        lastX = x;
                        lastY = y;
                    }
                }
                if (mode == 5 || mode == 6) MainActivity.currentTextSticker = this;
                // Delete removes MainActivity.currentTextSticker, set just above to this view,
                // from the activity's mainTopLayout and clears the reference.
                if (mode == 5) {
                    mode = 2;
                    MainActivity activity = (MainActivity) context;
                    TextStickerView current = MainActivity.currentTextSticker;
                    if (current != null) {
                        activity.mainTopLayout.removeView(current);
                        MainActivity.currentTextSticker = null;
                    }
                    invalidate();
                } else if (mode == 6) {
                    if (context != null && context instanceof MainActivity) {
                        MainActivity activity = (MainActivity) context;
                        TextStickerView current = MainActivity.currentTextSticker;
                        if (current != null) {
                            int textColor = current.getTextColor();
                            int backTextColor = current.getBackTextColor();
                            Typeface typeFace = current.getTypeFace();
                            String currentText = current.getText();
                            activity.editTextColor = textColor;
                            activity.editText = currentText;
                            activity.fontTypeface = typeFace;
                            activity.editBackTextColor = backTextColor;
                            new Handler().post(new ShowEditFragmentTask(activity, true));
                        }
                    }
                    mode = 2;
                    controlsVisible = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Drag: the compound assignment narrows each sum to int, while lastX/lastY keep
                // the exact position.
                if (mode == 3) {
                    dx = x - lastX;
                    dy = y - lastY;
                    offsetX += dx;
                    offsetY += dy;
                    invalidate();
                    lastX = x;
                    lastY = y;
                } else if (mode == 4) {
                    // Compares the vector from the frame centre to the handle centre with the same
                    // vector moved by the pointer delta: length ratio gives scale, angle between
                    // them gives rotation.
                    dx = x - lastX;
                    dy = y - lastY;

                    float centerX = frame.centerX();
                    float centerY = frame.centerY();

                    float x1 = bottomRightHandle.centerX();
                    float y1 = bottomRightHandle.centerY();

                    float x2 = x1 + dx;
                    float y2 = y1 + dy;

                    x1 -= centerX;
                    y1 -= centerY;

                    x2 -= centerX;
                    y2 -= centerY;

                    float length1 = (float) Math.sqrt(x1 * x1 + y1 * y1);
                    float length2 = (float) Math.sqrt(x2 * x2 + y2 * y2);
                    // A handle 100 px from the centre pushed outward by 10 px gives factor 1.1.
                    float factor = length2 / length1;
                    scale *= factor;

                    // If current frame width times the new scale drops below 70 px, the scale step
                    // is undone and rotation is skipped for this move.
                    if (frame.width() * scale < 70) {
                        scale /= factor;
                    } else {
                        double cosb = (x1 * x2 + y1 * y2) / (length1 * length2);
                        // Rounding can push the cosine just past ±1, where acos returns NaN, so
                        // that move adds no rotation.
                        if (!(cosb > 1.0) && !(cosb < -1.0)) {
                            float angle = (float) Math.toDegrees(Math.acos(cosb));
                            // The cross product's sign with y pointing down gives positive for
                            // clockwise motion, matching canvas.rotate's positive direction.
                            float sign = (x1 * y2 - x2 * y1 > 0.0F) ? 1.0F : -1.0F;
                            angle *= sign;
                            rotation += angle;
                        }
                    }
                    invalidate();
                    lastX = x;
                    lastY = y;
                }
                retValue = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Ends any gesture and shows the controls again.
                mode = 2;
                controlsVisible = true;
                invalidate();
                retValue = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture hides the controls but leaves mode as it was.
                controlsVisible = false;
                invalidate();
                retValue = false;
                break;
            }
        }
        return retValue;
    }


    public void setBackTextColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    /**
     * Typeface.create with the current typeface replaces its style, so either branch drops any
     * other style.
     */
    public void setItalicValue(boolean isItalic) {
        if (isItalic) {
            textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.ITALIC));
            invalidate();
        } else {
            textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.NORMAL));
            invalidate();
        }
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypefaceN(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setUnderline(boolean isEnabled) {
        textPaint.setUnderlineText(isEnabled);
        invalidate();
    }

    /**
     * Outline draws the glyphs as a 2 px stroke; turning it off returns to filled glyphs.
     */
    public void setoutline(boolean isEnabled) {
        if (isEnabled) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(2);
            invalidate();
        } else {
            textPaint.setColor(textPaint.getColor());
            textPaint.setStyle(Paint.Style.FILL);
            invalidate();
        }
    }
}
