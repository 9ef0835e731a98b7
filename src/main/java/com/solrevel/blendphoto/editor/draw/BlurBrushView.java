package com.solrevel.blendphoto.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Shows the blur brush: an outline while its size is set, filled while its strength is. */
public class BlurBrushView extends BrushPreviewView {

    public boolean sizeMode = true;

    public BlurBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paintHolder.paint.setStyle(sizeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        drawBrush(canvas);
    }
}
