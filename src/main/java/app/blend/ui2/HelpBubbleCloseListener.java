package app.blend.ui2;

import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class HelpBubbleCloseListener implements BubbleShowCaseListener {
    public final BlendActivity activity;

    public HelpBubbleCloseListener(BlendActivity activity) {
        this.activity = activity;
    }

    /** After the last help bubble, the background panel opens as it does on later starts. */
    @Override
    public void onCloseActionImageClick() {
        activity.runOnUiThread(new ClickButtonsRunnable(this));
    }
}
