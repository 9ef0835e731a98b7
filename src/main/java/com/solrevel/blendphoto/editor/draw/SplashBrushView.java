package com.solrevel.blendphoto.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** Shows the splash brush's size and opacity while they are set (not in preview mode). */
public class SplashBrushView extends BrushPreviewView {

    public boolean previewMode = true;

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!previewMode) {
            drawBrush(canvas);
        }
    }
}
