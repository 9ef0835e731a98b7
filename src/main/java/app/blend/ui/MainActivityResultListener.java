package app.blend.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.solrevel.blendphoto.MainActivity;

import java.util.Objects;

public final class MainActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public MainActivityResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        MainActivity mainActivity = this.activity;
        
        Objects.requireNonNull(mainActivity);
        if (activityResult.getResultCode() == -1 && mainActivity.overlayPagerAdapter != null) {
            mainActivity.overlayPager.getAdapter().notifyDataSetChanged();
        }
    }
}
