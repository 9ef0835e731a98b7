package pager;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** The template pager's page effect: the pages beside the one shown are a little smaller. */
public class PageChangeHelper extends ViewPager.SimpleOnPageChangeListener implements ViewPager.PageTransformer {
    public PagerAdapter adapter;

    @Override
    public void transformPage(View page, float position) {
        float scale = 1f - Math.min(1f, Math.abs(position)) * 0.15f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
