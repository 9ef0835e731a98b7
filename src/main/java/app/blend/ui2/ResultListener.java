package app.blend.ui2;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import c.a.e.a_2;
import c.a.e.b_2;

import java.util.Objects;

public final class ResultListener implements b_2 {
    public final BlendActivity activity;

    public ResultListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public final void a(Object result) {
        BlendActivity blendActivity = this.activity;
        a_2 resultEvent = (a_2) result;
        Objects.requireNonNull(blendActivity);
        if (resultEvent.a_5 == -1) {
            blendActivity.notifyPagersChanged();
            if (blendActivity.shapeAdapter != null) {
                blendActivity.shapePager.getAdapter().h();
            }
            blendActivity.stopRewardTimer();
        }
    }
}
