package language;

import android.app.Activity;
import android.view.View;

import com.solrevel.blendphoto.PreferenceHelper;

import utils.AppUtils;

/**
 * Done on the language list: saves the chosen code under "local", which the home screen and the category names
 * read, and under "selected_local", which every newer screen applies when it opens; applies it and closes.
 */
public class DoneClickListener implements View.OnClickListener {

    public final Activity activity;
    public final LanguageAdapter adapter;

    public DoneClickListener(Activity activity, LanguageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String code = adapter.getSelectedItem().code;
        PreferenceHelper.putString(activity.getApplicationContext(), "local", code);
        PreferenceHelper.putString(activity.getApplicationContext(), "selected_local", code);
        AppUtils.isLocaleChanged = true;
        AppUtils.setLocale(activity, code);
        activity.finish();
    }
}
