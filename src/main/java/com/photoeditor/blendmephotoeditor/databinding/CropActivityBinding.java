package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** The crop screen's view binding, the views in layout order. */
public class CropActivityBinding {

    public final View a, b, d, e, f, g, h, i, k, l, m, n, o, p, q, r;
    public final Object s;

    public CropActivityBinding(View root, View confirm, View cropImageView, View flipH, View rotate, View rotate90, View flipV, View rotateLayout,
               View ratioList, View rotate90Layout, View flipHLayout, View loadingLayout, View rotateLayout2, View flipVLayout,
               View name, View name90, Object topBar) {
        a = root;
        b = confirm;
        d = cropImageView;
        e = flipH;
        f = rotate;
        g = rotate90;
        h = flipV;
        i = rotateLayout;
        k = ratioList;
        l = rotate90Layout;
        m = flipHLayout;
        n = loadingLayout;
        o = rotateLayout2;
        p = flipVLayout;
        q = name;
        r = name90;
        s = topBar;
    }
}
