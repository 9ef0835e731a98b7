/*
 * Reacts to the result of an activity launched from BlendStartActivity: only a RESULT_OK result
 * rebuilds the screen and resets the banner pager's fragment list.
 */
package app.blend.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;

import com.solrevel.blendphoto.BlendStartActivity;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final BlendStartActivity activity;

    public ActivityResultHandler(BlendStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult event) {
        if (event.getResultCode() == Activity.RESULT_OK) {
            // recreate() only schedules the rebuild, so the next two lines still run against this
            // instance's adapter and fragment list.
            activity.recreate();
            activity.bannerAdapter.fragments = activity.bannerFragments;
            activity.bannerAdapter.notifyDataSetChanged();
        }
    }
}
