package com.google.android.gms.internal.ads;

import android.widget.RelativeLayout;

/** View binding of the template selection screen (layout templateselection_activity; its name is the one the build gave it). */
public class iw {
    public final RelativeLayout root;
    public final Object d, f, g, h, i, j, k, l;
    public final int code;

    public iw(RelativeLayout root, Object errorView, Object adLayout, Object replaceButton, Object pageIndicator, Object pager,
              Object progressBar, Object toolbar, Object downloadText, int code) {
        this.root = root;
        d = errorView;
        f = adLayout;
        g = replaceButton;
        h = pageIndicator;
        i = pager;
        j = progressBar;
        k = toolbar;
        l = downloadText;
        this.code = code;
    }

    public RelativeLayout b() {
        return root;
    }
}
