package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** View binding of the template editor (layout activity_template). */
public class ActivityTemplateBinding {
    public final View b;
    public final Object c, d, f, g, h, i, j, k, l, m, n, o;

    public ActivityTemplateBinding(View root, Object helpFrame, Object exitDialog, Object adsLayout, Object customVideoAds, Object errorView, Object topBar,
               Object watermark, Object pager, Object saveLayout, Object mainView, Object seekbarDisplay, Object tabs) {
        b = root;
        c = helpFrame;
        d = exitDialog;
        f = adsLayout;
        g = customVideoAds;
        h = errorView;
        i = topBar;
        j = watermark;
        k = pager;
        l = saveLayout;
        m = mainView;
        n = seekbarDisplay;
        o = tabs;
    }
}
