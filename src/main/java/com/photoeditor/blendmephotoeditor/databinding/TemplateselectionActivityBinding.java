package com.photoeditor.blendmephotoeditor.databinding;

import android.widget.RelativeLayout;

/** View binding of the template selection screen (layout templateselection_activity). */
public class TemplateselectionActivityBinding {
    public final RelativeLayout root;
    public final Object d, f, g, h, i, j, k, l;
    public final int code;

    public TemplateselectionActivityBinding(RelativeLayout root, Object errorView, Object adLayout, Object replaceButton, Object pageIndicator, Object pager,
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
