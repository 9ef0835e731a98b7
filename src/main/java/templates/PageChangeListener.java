/*
 * On each page change, sets the download text to the localized label followed by the formatted
 * size of the template at that position. The position indexes templateModels directly, so that
 * list must stay aligned with the pager's pages.
 */
package templates;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import utils.AppUtils;

/** The template shown tells its download size. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TemplateSelectionActivity activity;

    public PageChangeListener(TemplateSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((TextView) activity.binding.downloadText).setText(String.format("%s %s", activity.getString(R.string.download_size),
                AppUtils.formatFileSize(activity.templateModels.get(position).getSize())));
    }
}
