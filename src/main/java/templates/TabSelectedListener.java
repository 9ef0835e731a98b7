package templates;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.template.TemplateActivity;

/** The template tabs; the mediator already turns the page, so a selection needs nothing more. */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final TemplateActivity activity;

    public TabSelectedListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
