package app.blend.ui2;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;


import java.util.Objects;

public final class ResultListener implements ActivityResultCallback<ActivityResult> {
    public final BlendActivity activity;

    public ResultListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult resultEvent) {
        BlendActivity blendActivity = this.activity;
        
        Objects.requireNonNull(blendActivity);
        if (resultEvent.getResultCode() == Activity.RESULT_OK) {
            blendActivity.notifyPagersChanged();
            if (blendActivity.shapeAdapter != null) {
                blendActivity.shapePager.getAdapter().notifyDataSetChanged();
            }
            blendActivity.stopRewardTimer();
        }
    }
}
