/*
 * Sets the blend view's mode from BlendView.MODES by the selected tab's position and redraws the
 * view, so the tab order must match MODES. Reselecting a tab applies its mode again, and nothing
 * happens while blendView is null.
 */
package exposure;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;

/** An effect tab blends the photo into the background with its mode. */
public class EffectTabListener implements TabLayout.OnTabSelectedListener {
    public final DoubleExposureActivity activity;

    public EffectTabListener(DoubleExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (activity.blendView != null) {
            activity.blendView.mode = BlendView.MODES[tab.getPosition()];
            activity.blendView.invalidate();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }
}
