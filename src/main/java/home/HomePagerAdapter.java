/*
 * ViewPager2 adapter with a fixed count of three pages. Each page is a HomePageFragment given its
 * position through arguments. The position picks the page's title string. Only at position 2 does
 * a tap anywhere on the page ask the HomeActivity to open the purchase screen.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.activity.HomeActivity;

/** The home screen's three pages: home, edit and pro; the pro page opens the purchase screen when tapped. */
public class HomePagerAdapter extends FragmentStateAdapter {
    public final int code;

    public HomePagerAdapter(HomeActivity activity, int code) {
        super(activity);
        this.code = code;
    }

    @Override
    public Fragment createFragment(int position) {
        HomePageFragment page = new HomePageFragment();
        // The position travels in arguments rather than a field, because a fragment recreated by
        // the system is built with its no-argument constructor and only its arguments survive.
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public static class HomePageFragment extends Fragment {
        /**
         * Indexed by page position 0 to 2, matching the adapter's count of three.
         */
        private static final int[] TITLES = {R.string.home, R.string.edit, R.string.pro};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.home_page, container, false);
            int position = requireArguments().getInt("position");
            ((TextView) root.findViewById(R.id.txt_page_title)).setText(TITLES[position]);
            if (position == 2) {
                root.setOnClickListener(v -> ((HomeActivity) requireActivity()).openPurchaseScreen());
            }
            return root;
        }
    }
}
