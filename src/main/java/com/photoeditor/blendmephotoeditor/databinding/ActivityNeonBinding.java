/*
 * Holds the neon editor's view references as final fields set once in the constructor. root and
 * progressView are typed View and can be used directly, while the other eleven are Object and need
 * a cast.
 */
package com.photoeditor.blendmephotoeditor.databinding;

import android.view.View;

/** View binding of the neon editor (layout activity_neon). */
public class ActivityNeonBinding {
    public final View root;
    public final Object helpFrame;
    public final Object toolbar;
    public final Object previewImage;
    public final Object watermarkImage;
    public final Object mainLayout;
    public final Object contentLayout;
    public final Object seekBar;
    public final Object spiralProgress;
    public final View progressView;
    public final Object captureFrame;
    public final Object viewPager;
    public final Object tabLayout;

    /**
     * progressView is the tenth argument and the only View besides root, so the compiler checks
     * only those two; every other slot accepts any object.
     */
    public ActivityNeonBinding(View root, Object helpFrame, Object toolbar, Object previewImage, Object watermarkImage, Object mainLayout,
                               Object contentLayout, Object seekBar, Object spiralProgress, View progressView, Object captureFrame,
                               Object viewPager, Object tabLayout) {
        this.root = root;
        this.helpFrame = helpFrame;
        this.toolbar = toolbar;
        this.previewImage = previewImage;
        this.watermarkImage = watermarkImage;
        this.mainLayout = mainLayout;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.spiralProgress = spiralProgress;
        this.progressView = progressView;
        this.captureFrame = captureFrame;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
