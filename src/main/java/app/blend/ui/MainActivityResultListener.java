/*
 * Activity result callback for MainActivity. When the launched screen returns RESULT_OK and the
 * overlay pager adapter field is set, it tells the overlay pager's current adapter to refresh;
 * other results are ignored.
 */
package app.blend.ui;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.solrevel.blendphoto.MainActivity;


public final class MainActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public MainActivityResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        
        if (activityResult.getResultCode() == Activity.RESULT_OK && activity.overlayPagerAdapter != null) {
            activity.overlayPager.getAdapter().notifyDataSetChanged();
        }
    }
}
