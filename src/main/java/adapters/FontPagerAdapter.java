/*
 * Builds the font pager's pages, one per entry in the category list. Each page gets that
 * category's fonts and the shared selection listener, so a font chosen on any page reaches the
 * same listener. The page count follows the list's size.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solrevel.blendphoto.model.FontCategoryModel;

import java.util.ArrayList;

import fontlist.FontPageFragment;
import listeners.FontSelectListener;

/** One font page per category. */
public class FontPagerAdapter extends FragmentStateAdapter {
    public final ArrayList categories;
    public final FontSelectListener listener;
    public final int code;

    public FontPagerAdapter(FragmentActivity activity, ArrayList categories, FontSelectListener listener, int code) {
        super(activity);
        this.categories = categories;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public Fragment createFragment(int position) {
        FontPageFragment page = new FontPageFragment();
        // The list is untyped: any element that is not a FontCategoryModel throws
        // ClassCastException here, when its page is first created.
        page.fonts = ((FontCategoryModel) categories.get(position)).getFonts();
        page.listener = listener;
        return page;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
