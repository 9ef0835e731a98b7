/*
 * Plain holder of the double exposure screen's view references. Only root is typed as View; the
 * other twenty-two fields are kept as Object, so each must be cast to its widget type before use.
 * Nothing here looks views up or checks them for null; the constructor copies each argument into
 * the field of the same name.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** View binding of the double exposure screen (layout activity_exposure). */
public class ActivityExposureBinding {
    public final View root;
    public final Object mainLayout, bottomView, helpFrame, exitDialog, adsLayout, customVideoAds, errorView,
            colorOverlay, topBar, watermark, adjustButton, backgroundDisplay, colorDisplay, colorImageButton,
            filterButton, backgroundButton, opacitySeekbar, backgroundPager, saveLayout, bottomLayout, overlayTabs,
            pagerTabs;

    /**
     * The arguments are positional, and all but root share the type Object, so swapping two of
     * them still compiles. Callers must pass them in exactly this order.
     */
    public ActivityExposureBinding(View root, Object mainLayout, Object bottomView, Object helpFrame, Object exitDialog, Object adsLayout, Object customVideoAds,
              Object errorView, Object colorOverlay, Object topBar, Object watermark, Object adjustButton, Object backgroundDisplay,
              Object colorDisplay, Object colorImageButton, Object filterButton, Object backgroundButton, Object opacitySeekbar,
              Object backgroundPager, Object saveLayout, Object bottomLayout, Object overlayTabs, Object pagerTabs) {
        this.root = root;
        this.mainLayout = mainLayout;
        this.bottomView = bottomView;
        this.helpFrame = helpFrame;
        this.exitDialog = exitDialog;
        this.adsLayout = adsLayout;
        this.customVideoAds = customVideoAds;
        this.errorView = errorView;
        this.colorOverlay = colorOverlay;
        this.topBar = topBar;
        this.watermark = watermark;
        this.adjustButton = adjustButton;
        this.backgroundDisplay = backgroundDisplay;
        this.colorDisplay = colorDisplay;
        this.colorImageButton = colorImageButton;
        this.filterButton = filterButton;
        this.backgroundButton = backgroundButton;
        this.opacitySeekbar = opacitySeekbar;
        this.backgroundPager = backgroundPager;
        this.saveLayout = saveLayout;
        this.bottomLayout = bottomLayout;
        this.overlayTabs = overlayTabs;
        this.pagerTabs = pagerTabs;
    }
}
