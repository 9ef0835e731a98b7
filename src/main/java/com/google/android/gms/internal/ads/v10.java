package com.google.android.gms.internal.ads;

import android.view.View;

/** The blur editor's view binding (its name is the one the build gave it), the views in layout order. */
public class v10 {

    public final View a, c, d, e, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B;

    public v10(View root, View brush, View confirm, View confirmBlur, View drawing, View close, View color, View fit,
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
