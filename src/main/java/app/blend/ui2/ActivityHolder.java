package app.blend.ui2;

import a.a.a.e_2;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

public class ActivityHolder implements e_2 {
    public final BlendActivity activity;

    public ActivityHolder(BlendActivity activity) {
        this.activity = activity;
    }

}
