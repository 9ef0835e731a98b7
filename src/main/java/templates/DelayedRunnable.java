/*
 * Runs one of two deferred steps for TemplateActivity, chosen by code. Code 0 selects the tab
 * whose category id matches the activity's chosen category. Any other value sends a category
 * request tagged with the stored country, and its response goes to a TemplateResponseCallback
 * tagged 24.
 */
package templates;

import com.google.android.material.tabs.TabLayout;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.PreferenceHelper;
import com.solrevel.blendphoto.reqmodel.ImageCategoryRequest;
import com.solrevel.blendphoto.template.TemplateActivity;

import utils.AppUtils;
import utils.TemplateResponseCallback;

/** The template editor's later steps: 0 the chosen template's category tab is shown, 1 the categories are asked of the backend. */
public class DelayedRunnable implements Runnable {
    public final TemplateActivity activity;
    public final int code;

    public DelayedRunnable(TemplateActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            for (int i = 0; i < activity.categories.size(); i++) {
                // Every matching tab is selected, not just the first; if no id matches, the tab
                // selection does not change.
                if (activity.categories.get(i).get_id().equals(activity.category)) {
                    ((TabLayout) activity.binding.tabs).selectTab(((TabLayout) activity.binding.tabs).getTabAt(i));
                }
            }
        } else {
            ImageCategoryRequest request = new ImageCategoryRequest();
            request.setCountry(PreferenceHelper.getString(activity, "CountryCode"));
            // The request is serialised to JSON with the shared Gson and passed through
            // encryptBody, then the call is queued asynchronously.
            BlendMeApplication.apiService.getTemplateCategories(AppUtils.encryptBody(AppUtils.getGson().toJson(request)))
                    .enqueue(new TemplateResponseCallback(activity, 24));
        }
    }
}
