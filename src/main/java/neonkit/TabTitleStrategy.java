/*
 * Called by a TabLayoutMediator for each page. The tab at a position takes the text at the same
 * index of all_tabs, so that list needs at least as many entries as the pager has pages.
 */
package neonkit;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solrevel.blendphoto.editor.neon.NeonActivity;

/** Names each neon tab after its frame kind. */
public class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final NeonActivity activity;

    public TabTitleStrategy(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(activity.all_tabs.get(position));
    }
}
