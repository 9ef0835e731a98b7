/*
 * Holds the blur editor's views as final fields that the constructor fills from its arguments, one
 * per field in declaration order. Nothing is inflated or looked up here: the caller supplies each
 * view, and every field keeps that reference for the binding's life.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** The blur editor's view binding, the views in layout order. */
public class LayoutBlurBinding {

    /**
     * All fields are plain View, so a caller casts each one, a seek bar for example, before it can
     * use methods of the view's own class.
     */
    public final View root, brush, confirm, confirmBlur, drawing, close, color, fit, gray, reset, save, zoom, drip,
            option, seekBars, view, blurLayout, container, effect, eraser, rippleBackground, rippleStyle, blurSeekBar,
            sizeSeekBar, colorText, grayText;

    /**
     * Twenty-six View arguments in the same order as the fields; because they share one type, a
     * swapped pair compiles without complaint and binds the wrong view.
     */
    public LayoutBlurBinding(View root, View brush, View confirm, View confirmBlur, View drawing, View close, View color, View fit,
               View gray, View reset, View save, View zoom, View drip, View option, View seekBars, View view,
               View blurLayout, View container, View effect, View eraser, View rippleBackground, View rippleStyle,
               View blurSeekBar, View sizeSeekBar, View colorText, View grayText) {
        this.root = root;
        this.brush = brush;
        this.confirm = confirm;
        this.confirmBlur = confirmBlur;
        this.drawing = drawing;
        this.close = close;
        this.color = color;
        this.fit = fit;
        this.gray = gray;
        this.reset = reset;
        this.save = save;
        this.zoom = zoom;
        this.drip = drip;
        this.option = option;
        this.seekBars = seekBars;
        this.view = view;
        this.blurLayout = blurLayout;
        this.container = container;
        this.effect = effect;
        this.eraser = eraser;
        this.rippleBackground = rippleBackground;
        this.rippleStyle = rippleStyle;
        this.blurSeekBar = blurSeekBar;
        this.sizeSeekBar = sizeSeekBar;
        this.colorText = colorText;
        this.grayText = grayText;
    }
}
