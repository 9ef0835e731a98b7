/*
 * FragmentStateAdapter giving one BackgroundPageFragment per entry of a raw categories list whose
 * items must be ExposureCategoryModel. Each page gets the images list of the category at its
 * position, and the page count is the list's size.
 */
package exposure;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solrevel.blendphoto.model.ExposureCategoryModel;

import java.util.ArrayList;

/** One page of backgrounds per category. */
public class CategoryPagerAdapter extends FragmentStateAdapter {
    public final ArrayList categories;

    public CategoryPagerAdapter(FragmentActivity activity, ArrayList categories) {
        super(activity);
        this.categories = categories;
    }

    @Override
    public Fragment createFragment(int position) {
        BackgroundPageFragment page = new BackgroundPageFragment();
        page.images = ((ExposureCategoryModel) categories.get(position)).getImages();
        return page;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
