package photo.editor.filter.tools;

import android.view.View;

import com.solrevel.blendphoto.filters.Filters_Act;

/** The back button does what the back key does. */
public class BackClickListener implements View.OnClickListener {
    private final Filters_Act activity;

    public BackClickListener(Filters_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
