/*
 * Click handler for the font list's buttons, chosen by code: 0 asks the activity, cast to
 * FontListFragment, to fetch the categories again, and any other code finishes the activity.
 */
package fontlist;

import android.app.Activity;
import android.view.View;

import com.solrevel.blendphoto.fragment.FontListFragment;

/** Buttons of the font list: 0 Retry, 1 close. */
public class FontListClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int code;

    public FontListClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (code == 0) {
            ((FontListFragment) activity).fetchCategories();
        } else {
            activity.finish();
        }
    }
}
