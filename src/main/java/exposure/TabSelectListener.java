package exposure;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;

/** The background category tabs; the mediator already turns the page, so a selection needs nothing more. */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final DoubleExposureActivity activity;

    public TabSelectListener(DoubleExposureActivity activity) {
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
