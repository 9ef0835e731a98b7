package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** View binding of the double exposure screen (layout activity_exposure). */
public class ActivityExposureBinding {
    public final View b;
    public final Object c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y;

    public ActivityExposureBinding(View root, Object mainLayout, Object bottomView, Object helpFrame, Object exitDialog, Object adsLayout, Object customVideoAds,
              Object errorView, Object colorOverlay, Object topBar, Object watermark, Object adjustButton, Object backgroundDisplay,
              Object colorDisplay, Object colorImageButton, Object filterButton, Object backgroundButton, Object opacitySeekbar,
              Object backgroundPager, Object saveLayout, Object bottomLayout, Object overlayTabs, Object pagerTabs) {
        b = root;
        c = mainLayout;
        d = bottomView;
        e = helpFrame;
        f = null;
        g = exitDialog;
        h = adsLayout;
        i = customVideoAds;
        j = errorView;
        k = colorOverlay;
        l = topBar;
        m = watermark;
        n = adjustButton;
        o = backgroundDisplay;
        p = colorDisplay;
        q = colorImageButton;
        r = filterButton;
        s = backgroundButton;
        t = opacitySeekbar;
        u = backgroundPager;
        v = saveLayout;
        w = bottomLayout;
        x = overlayTabs;
        y = pagerTabs;
    }
}
