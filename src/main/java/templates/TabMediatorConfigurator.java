/*
 * Used by a TabLayoutMediator to label each tab with the name of the category at the same position
 * in the activity's list, so that list's order must match the pager's pages.
 */
package templates;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solrevel.blendphoto.template.TemplateActivity;

/** Names each template tab after its category. */
public class TabMediatorConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final TemplateActivity activity;

    public TabMediatorConfigurator(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(activity.categories.get(position).getName());
    }
}
