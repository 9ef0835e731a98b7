/*
 * Receives the result of a launched activity for BlendActivity. Only RESULT_OK refreshes the
 * pagers and the shape pager's adapter and stops the reward timer; other codes are ignored.
 */
package app.blend.ui2;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;



public final class ResultListener implements ActivityResultCallback<ActivityResult> {
    public final BlendActivity activity;

    public ResultListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult resultEvent) {
        
        if (resultEvent.getResultCode() == Activity.RESULT_OK) {
            activity.notifyPagersChanged();
            // The shape pager refresh runs only once shapeAdapter exists.
            if (activity.shapeAdapter != null) {
                activity.shapePager.getAdapter().notifyDataSetChanged();
            }
            activity.stopRewardTimer();
        }
    }
}
