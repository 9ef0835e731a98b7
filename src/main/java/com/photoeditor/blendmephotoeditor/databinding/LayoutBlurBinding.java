package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** The blur editor's view binding, the views in layout order. */
public class LayoutBlurBinding {

    public final View a, c, d, e, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B;

    public LayoutBlurBinding(View root, View brush, View confirm, View confirmBlur, View drawing, View close, View color, View fit,
               View gray, View reset, View save, View zoom, View drip, View option, View seekBars, View view,
               View blurLayout, View container, View effect, View eraser, View rippleBackground, View rippleStyle,
               View blurSeekBar, View sizeSeekBar, View colorText, View grayText) {
        a = root;
        c = brush;
        d = confirm;
        e = confirmBlur;
        g = drawing;
        h = close;
        i = color;
        j = fit;
        k = gray;
        l = reset;
        m = save;
        n = zoom;
        o = drip;
        p = option;
        q = seekBars;
        r = view;
        s = blurLayout;
        t = container;
        u = effect;
        v = eraser;
        w = rippleBackground;
        x = rippleStyle;
        y = blurSeekBar;
        z = sizeSeekBar;
        A = colorText;
        B = grayText;
    }
}
