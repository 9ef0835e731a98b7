/*
 * Holds the views of the font list screen as they were found on one inflated root. The constructor
 * only stores what it is given, so any field may be null if the caller passed null. All fields
 * except root are typed Object, and readers cast each one to the view type it holds.
 */
package layouts;

import android.view.View;

/** View binding of the font list screen (layout font_fragment). */
public class FontFragmentBinding {
    public final View root;
    public final Object closeIcon;
    public final Object fontViewpager;
    public final Object customVideoAds;
    public final Object errorView;
    public final Object topBar;
    public final Object progressBar;
    public final Object backgroundLayout;
    public final Object tabLayout;
    public final Object title;

    public FontFragmentBinding(View root, Object closeIcon, Object fontViewpager, Object customVideoAds, Object errorView,
                               Object topBar, Object progressBar, Object backgroundLayout, Object tabLayout, Object title) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.fontViewpager = fontViewpager;
        this.customVideoAds = customVideoAds;
        this.errorView = errorView;
        this.topBar = topBar;
        this.progressBar = progressBar;
        this.backgroundLayout = backgroundLayout;
        this.tabLayout = tabLayout;
        this.title = title;
    }
}
