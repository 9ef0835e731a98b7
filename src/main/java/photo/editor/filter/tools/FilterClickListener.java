package photo.editor.filter.tools;

import android.view.View;

import com.solrevel.blendphoto.filters.Filters_Act;

/** A filter thumbnail: applies that filter; any filter but the first counts as a change. */
public class FilterClickListener implements View.OnClickListener {
    private final Filters_Act activity;
    private final int index;

    public FilterClickListener(Filters_Act activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.filterIndex = index;
        activity.modified = index != 0;
        activity.applyTask = activity.new ApplyFilterTask().execute();
    }
}
