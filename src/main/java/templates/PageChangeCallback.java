package templates;

import androidx.viewpager2.widget.ViewPager2;

import paging.PageSelectListener;

/** Tells the template editor which category page is shown. */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final PageSelectListener listener;

    public PageChangeCallback(PageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageSelected(position);
    }
}
