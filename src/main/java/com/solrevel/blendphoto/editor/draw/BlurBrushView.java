package com.solrevel.blendphoto.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import i4.PaintHolder;

/** Shows the blur brush in the middle of the picture while its size (outline) or strength (filled) is set. */
public class BlurBrushView extends View {

    public boolean sizeMode = true;
    public final PaintHolder paintHolder = new PaintHolder();
    public float radius;

    public BlurBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Paint) paintHolder.paint).setColor(Color.WHITE);
    }

    public void setShapeRadiusRatio(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ((Paint) paintHolder.paint).setStyle(sizeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, (Paint) paintHolder.paint);
    }
}
