/*
 * Creates one TemplateFragment per category for a ViewPager2, handing each page its category, and
 * records every fragment it creates in a map keyed by position. A later creation for the same
 * position replaces the earlier map entry.
 */
package templates;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solrevel.blendphoto.model.TemplateCategoryModel;
import com.solrevel.blendphoto.template.TemplateActivity;

import java.util.ArrayList;
import java.util.HashMap;

/** One page of templates per category; the pages made are kept by position. */
public class TemplatePagerAdapter extends FragmentStateAdapter {
    public final ArrayList<TemplateCategoryModel> categories;
    public final boolean isFromDirect;
    public final HashMap<Integer, Fragment> fragments = new HashMap<>();

    public TemplatePagerAdapter(TemplateActivity activity, ArrayList<TemplateCategoryModel> categories, boolean isFromDirect) {
        super(activity);
        this.categories = categories;
        this.isFromDirect = isFromDirect;
    }

    @Override
    public Fragment createFragment(int position) {
        TemplateFragment page = new TemplateFragment();
        // The category is assigned before the fragment is returned, so it is already in place when
        // the fragment builds its view.
        page.category = categories.get(position);
        fragments.put(position, page);
        return page;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
