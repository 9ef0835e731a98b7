/*
 * Keeps the template selection screen's root layout, its other views and an int value, all set
 * once by the constructor. getRoot returns the root as a RelativeLayout.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.widget.RelativeLayout;

/** View binding of the template selection screen (layout templateselection_activity). */
public class TemplateselectionActivityBinding {
    public final RelativeLayout root;
    /**
     * Object-typed like every field except root and code, so each needs a cast before view methods
     * can be called on it.
     */
    public final Object errorView, adLayout, replaceButton, pageIndicator, pager, progressBar, toolbar, downloadText;
    public final int code;

    public TemplateselectionActivityBinding(RelativeLayout root, Object errorView, Object adLayout, Object replaceButton, Object pageIndicator, Object pager,
              Object progressBar, Object toolbar, Object downloadText, int code) {
        this.root = root;
        this.errorView = errorView;
        this.adLayout = adLayout;
        this.replaceButton = replaceButton;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.downloadText = downloadText;
        this.code = code;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
