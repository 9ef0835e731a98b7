/*
 * Tab configuration strategy for a TabLayoutMediator: each tab takes the name of the category at
 * the same index in the activity's categoryList, so the tab order and the category list order must
 * match.
 */
package fontlist;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solrevel.blendphoto.fragment.FontListFragment;
import com.solrevel.blendphoto.model.FontCategoryModel;

/** Names each tab of the font list after its category. */
public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final Activity activity;

    public TabConfigurator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((FontCategoryModel) ((FontListFragment) activity).categoryList.get(position)).getName());
    }
}
