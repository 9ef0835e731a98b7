package app.blend.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.solrevel.blendphoto.BlendStartActivity;

import java.util.ArrayList;

public final class ActivityResultHandler implements c.a.e.b_2 {

    public final BlendStartActivity activity;

    public ActivityResultHandler(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        BlendStartActivity host = activity;
        c.a.e.a_2 event = (c.a.e.a_2) result;

        if (event.a_5 == Activity.RESULT_OK) {
            host.recreate();

            BlendStartActivity.AdapterHolder helper = host.pagerAdapter;
            ArrayList<Fragment> fragments = host.fragmentList;

            helper.fragments.clear();
            helper.fragments = fragments;
            helper.notifyDataSetChanged();
        }
    }
}
