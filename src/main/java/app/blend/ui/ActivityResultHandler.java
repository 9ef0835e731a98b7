package app.blend.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.solrevel.blendphoto.BlendStartActivity;

import java.util.ArrayList;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final BlendStartActivity activity;

    public ActivityResultHandler(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult event) {
        BlendStartActivity host = activity;
        

        if (event.getResultCode() == Activity.RESULT_OK) {
            host.recreate();

            BlendStartActivity.AdapterHolder helper = host.bannerAdapter;
            ArrayList<Fragment> fragments = host.bannerFragments;

            helper.fragments = fragments;
            helper.notifyDataSetChanged();
        }
    }
}
