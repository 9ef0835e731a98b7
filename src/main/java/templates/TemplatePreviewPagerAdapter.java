/*
 * Feeds a classic ViewPager one ImageView per template, loading each thumbnail through Glide at
 * the activity's item width. It mirrors the live pages in the shared views list: a page's slot
 * holds its ImageView while the page exists and null after destroyItem.
 */
package templates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solrevel.blendphoto.model.TemplateModel;
import com.solrevel.blendphoto.template.TemplateSelectionActivity;

import java.util.ArrayList;

/** The templates' previews, one page each; the second list keeps each page's view once made. */
public class TemplatePreviewPagerAdapter extends PagerAdapter {
    public final TemplateSelectionActivity activity;
    public final ArrayList<TemplateModel> templates;
    public final ArrayList views;

    public TemplatePreviewPagerAdapter(TemplateSelectionActivity activity, ArrayList<TemplateModel> templates, ArrayList views) {
        this.activity = activity;
        this.templates = templates;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        preview.setLayoutParams(new ViewGroup.LayoutParams(activity.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(activity).load(templates.get(position).getThumb()).into(preview);
        container.addView(preview);
        // views.set does not grow the list, so the list must already have a slot for every
        // position; an index past its size throws.
        views.set(position, preview);
        return preview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.set(position, null);
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its ImageView itself, so an identity comparison is enough.
        return view == object;
    }
}
