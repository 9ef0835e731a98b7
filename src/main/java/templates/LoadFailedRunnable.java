package templates;

import com.solrevel.blendphoto.template.TemplateActivity;

/** A template that could not be loaded (0 no config.json, 1 no folder, 2 unreadable): the editor says so. */
public class LoadFailedRunnable implements Runnable {
    public final TemplateActivity activity;
    public final int code;

    public LoadFailedRunnable(TemplateActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.onLoadFailed();
    }
}
