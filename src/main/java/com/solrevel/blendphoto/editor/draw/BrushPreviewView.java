package com.solrevel.blendphoto.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import drawing.PaintHolder;

/** A brush shown as a circle in the middle of the picture while its size or strength is set. */
public class BrushPreviewView extends View {

    public final PaintHolder paintHolder = new PaintHolder();
    public float radius;

    public BrushPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintHolder.paint.setColor(Color.WHITE);
    }

    public void setShapeRadiusRatio(float radius) {
        this.radius = radius;
    }

    protected void drawBrush(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paintHolder.paint);
    }
}
