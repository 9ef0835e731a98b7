/*
 * Takes the backend's reply to a list request and routes it, by code, to the screen that asked. A
 * failed or empty reply, or one that is not a JSON object, shows a try-again message, and a
 * network failure shows the connection message; both go through showError, which picks the screen
 * by the same code. Template replies (16 and 24) go straight to their screen. Exposure (4) and
 * font replies are first stored in preferences with today's date, then parsed by their screen.
 */
package utils;

import android.app.Activity;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.PreferenceHelper;
import com.solrevel.blendphoto.doubleexposure.DoubleExposureActivity;
import com.solrevel.blendphoto.fragment.FontListFragment;
import com.solrevel.blendphoto.template.TemplateActivity;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of the backend to a list request; the code names the list (4 double exposure backgrounds, 10 fonts, 16 templates and 24 template categories, not kept). */
public class TemplateResponseCallback implements Callback<String> {
    public final Activity activity;
    public final int code;

    public TemplateResponseCallback(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A non-2xx status and a missing body both end here, before any parsing.
        if (!response.isSuccessful() || response.body() == null) {
            showError(activity.getString(R.string.please_try_again));
            return;
        }
        // Codes 16 and 24 return before this key is read, so only 4 and the font codes use it.
        String key = code == 4 ? "CATEGORYDATAEXPOSURE" : "CATEGORYDATAFONT";
        try {
            // The body is parsed before anything is stored, so a body that throws JSONException
            // never reaches the cache.
            JSONObject reply = new JSONObject(response.body());
            if (code == 16) {
                TemplateSelectionActivity.onTemplatesLoaded((TemplateSelectionActivity) activity, reply);
                return;
            } else if (code == 24) {
                TemplateActivity.onTemplatesLoaded((TemplateActivity) activity, reply);
                return;
            }
            // For code 4 the raw text goes under CATEGORYDATAEXPOSURE and today's date under
            // CATEGORYDATAEXPOSUREDATE; any other code uses the CATEGORYDATAFONT pair.
            PreferenceHelper.putString(activity.getApplicationContext(), key, response.body());
            PreferenceHelper.putString(activity.getApplicationContext(), key + "DATE", app.blend.ui.AppUtils.todayDate());
            if (code == 4) {
                ((DoubleExposureActivity) activity).parseCategories(reply);
            } else {
                ((FontListFragment) activity).parseCategories(reply);
            }
        } catch (JSONException e) {
            // A malformed body gets the same try-again message as a failed status.
            showError(activity.getString(R.string.please_try_again));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Any transport failure, such as no connection, shows the internet message rather than
        // try-again.
        showError(activity.getString(R.string.internetmesage));
    }

    /**
     * Picks the error view by the same codes as onResponse, and any code other than 24, 16 and 4
     * falls to the font list.
     */
    private void showError(String message) {
        if (code == 24) {
            ((TemplateActivity) activity).showError(message);
        } else if (code == 16) {
            TemplateSelectionActivity.showLoadError((TemplateSelectionActivity) activity, message);
        } else if (code == 4) {
            ((DoubleExposureActivity) activity).showError(message);
        } else {
            ((FontListFragment) activity).showMessage(message);
        }
    }
}
