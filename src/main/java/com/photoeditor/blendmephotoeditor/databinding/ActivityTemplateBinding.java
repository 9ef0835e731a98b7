/*
 * Holds the template editor's views: root as a View and twelve further references as Object. Each
 * is copied unchanged from the constructor argument of the same name, with no lookup and no null
 * check.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** View binding of the template editor (layout activity_template). */
public class ActivityTemplateBinding {
    public final View root;
    public final Object helpFrame, exitDialog, adsLayout, customVideoAds, errorView, topBar, watermark, pager,
            saveLayout, mainView, seekbarDisplay, tabs;

    /**
     * Order matters here, because the twelve Object parameters are positional and interchangeable
     * as far as the compiler can tell.
     */
    public ActivityTemplateBinding(View root, Object helpFrame, Object exitDialog, Object adsLayout, Object customVideoAds, Object errorView, Object topBar,
               Object watermark, Object pager, Object saveLayout, Object mainView, Object seekbarDisplay, Object tabs) {
        this.root = root;
        this.helpFrame = helpFrame;
        this.exitDialog = exitDialog;
        this.adsLayout = adsLayout;
        this.customVideoAds = customVideoAds;
        this.errorView = errorView;
        this.topBar = topBar;
        this.watermark = watermark;
        this.pager = pager;
        this.saveLayout = saveLayout;
        this.mainView = mainView;
        this.seekbarDisplay = seekbarDisplay;
        this.tabs = tabs;
    }
}
