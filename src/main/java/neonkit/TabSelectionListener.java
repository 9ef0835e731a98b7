package neonkit;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.editor.neon.NeonActivity;

/** The neon tabs; the mediator already turns the page, so a selection needs nothing more. */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final NeonActivity activity;

    public TabSelectionListener(NeonActivity activity) {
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
