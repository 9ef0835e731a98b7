package com.solrevel.blendphoto.editor.polish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.renderscript.Toolkit;
import com.solrevel.blendphoto.editor.layout.BlurLayout;

/**
 * The blur picture: the blurred copy, with the sharp original wherever the eraser has passed. In eraser mode the
 * finger brings the sharp picture back, in blur mode it blurs again; zoom mode doubles the view around the middle.
 */
public class PolishBlurView extends MaskedPictureView {

    public int blurRadius = 12;
    public float shapeRadiusRatio = 30;
    public float radiusScale = 1;
    public boolean eraser = true;

    public PolishBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts with the whole picture blurred. */
    public void initBlur() {
        mask = Bitmap.createBitmap(BlurLayout.originalBitmap.getWidth(), BlurLayout.originalBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        fit();
        updateBlur();
    }

    @Override
    protected void onTransformChanged() {
        radiusScale = transformScale();
    }

    /** Blurs the whole picture again with the current strength. */
    public void reset() {
        mask.eraseColor(Color.TRANSPARENT);
        BlurLayout.blurredBitmap = Toolkit.INSTANCE.blur(BlurLayout.originalBitmap, blurRadius);
        updateBlur();
    }

    /** Draws the blurred picture with the sharp original through the erased parts. */
    public void updateBlur() {
        brushPaint.setStrokeWidth(shapeRadiusRatio * 2);
        compose(BlurLayout.blurredBitmap, BlurLayout.originalBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mask == null) {
            return false;
        }
        brush(event, !eraser);
        updateBlur();
        return true;
    }
}
