/*
 * Back button of the template selection screen: it calls finish() directly instead of
 * onBackPressed, so no back-press handling in the activity runs.
 */
package templates;

import android.view.View;

import com.solrevel.blendphoto.template.TemplateSelectionActivity;

/** The template selection's back button. */
public class BackClickListener implements View.OnClickListener {
    public final TemplateSelectionActivity activity;

    public BackClickListener(TemplateSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
