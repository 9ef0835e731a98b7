/*
 * Page change callback that maps the selected pager position to a bottom bar icon, passed to
 * selectBottomTab: 0 home, 1 edit, and 2 or any higher index pro.
 */
package home;

import androidx.viewpager2.widget.ViewPager2;

import com.solrevel.blendphoto.activity.HomeActivity;

/** Keeps the bottom bar on the page shown. */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeActivity activity;

    public PageChangeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectBottomTab(position == 0 ? activity.binding.imgHome : position == 1 ? activity.binding.imgEdit : activity.binding.imgPro);
    }
}
