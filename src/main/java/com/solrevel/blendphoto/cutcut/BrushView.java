package com.solrevel.blendphoto.cutcut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush cursor over the cut-out picture: a circle of the brush size, drawn the offset above the finger,
 * in red to erase, green to restore, blue to pick the target area.
 */
public class BrushView extends View {
    public float touchX;
    public float touchY;
    public float offset;
    public float radius;
    private int mode = 1;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finger = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(3f);
        finger.setColor(Color.WHITE);
    }

    /** 1 erases, 2 restores, any other mode picks the target area. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touchX == 0 && touchY == 0) {
            return;
        }
        circle.setColor(mode == 1 ? Color.RED : mode == 2 ? Color.GREEN : Color.BLUE);
        float centerY = touchY - offset;
        canvas.drawCircle(touchX, centerY, Math.max(radius, 4f), circle);
        canvas.drawLine(touchX, centerY, touchX, touchY, circle);
        canvas.drawCircle(touchX, touchY, 6f, finger);
    }
}
