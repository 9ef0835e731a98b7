package com.solrevel.blendphoto.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import i4.PaintHolder;

/** Shows the splash brush's size and opacity as a circle in the middle of the picture while they are set. */
public class SplashBrushView extends View {

    public boolean previewMode = true;
    public final PaintHolder paintHolder = new PaintHolder();
    public float radius;

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Paint) paintHolder.paint).setColor(Color.WHITE);
    }

    public void setShapeRadiusRatio(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!previewMode) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, (Paint) paintHolder.paint);
        }
    }
}
