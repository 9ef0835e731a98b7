/*
 * Builds the frame pager's pages: one new FramePageFragment per tab position, told which frame
 * kind to show through its kind field. The page count follows the tab list's size, so the list
 * must not change without the pager being told.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import neonkit.FramePageFragment;

/** One page of neon frames per frame kind. */
public class CategoryPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<String> tabs;
    public final int width;
    public final int code;

    public CategoryPagerAdapter(FragmentActivity activity, ArrayList<String> tabs, int width, int code) {
        super(activity);
        this.tabs = tabs;
        this.width = width;
        this.code = code;
    }

    @Override
    public Fragment createFragment(int position) {
        // The kind is set on the field directly rather than through fragment arguments.
        FramePageFragment page = new FramePageFragment();
        page.kind = tabs.get(position);
        return page;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
