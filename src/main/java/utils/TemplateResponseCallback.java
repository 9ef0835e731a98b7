package utils;

import android.app.Activity;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.PreferenceHelper;
import com.solrevel.blendphoto.fragment.FontListFragment;

import org.json.JSONException;
import org.json.JSONObject;

import m7.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of the backend to a list request; the code names the list (10 fonts). */
public class TemplateResponseCallback implements Callback<String> {
    public final Activity activity;
    public final int code;

    public TemplateResponseCallback(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        FontListFragment fontList = (FontListFragment) activity;
        if (!response.isSuccessful() || response.body() == null) {
            fontList.showMessage(activity.getString(R.string.please_try_again));
            return;
        }
        try {
            JSONObject reply = new JSONObject(response.body());
            PreferenceHelper.putString(activity.getApplicationContext(), "CATEGORYDATAFONT", response.body());
            PreferenceHelper.putString(activity.getApplicationContext(), "CATEGORYDATAFONTDATE", app.blend.ui.AppUtils.todayDate());
            fontList.parseCategories(reply);
        } catch (JSONException e) {
            fontList.showMessage(activity.getString(R.string.please_try_again));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        ((FontListFragment) activity).showMessage(activity.getString(R.string.internetmesage));
    }
}
