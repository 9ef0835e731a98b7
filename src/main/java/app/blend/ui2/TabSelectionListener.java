/*
 * Tab listener that records the selected portrait category's name in the activity's filePrefix.
 * Unselect and reselect events do nothing.
 */
package app.blend.ui2;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final BlendActivity activity;

    public TabSelectionListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes portraitCategories directly, so tabs must follow the list's
        // order. For example, the third tab uses get(2).getCatname().
        activity.filePrefix = activity.portraitCategories.get(tab.getPosition()).getCatname();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
