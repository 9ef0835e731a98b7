package fontlist;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.fragment.FontListFragment;

/** A tab coming into view is redrawn: a font may have been downloaded from another tab. */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Activity activity;

    public TabSelectedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((FontListFragment) activity).refreshCurrentPage();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
