/*
 * Fragment for one font category tab: it inflates a page holding a vertical list and binds a
 * FontListAdapter to its fonts list and listener. Both fields must be set before onCreateView,
 * because the adapter takes them at creation. The adapter keeps the same list object, so fonts
 * added later show after notifyDataSetChanged, which a page refresh calls through binding.
 */
package fontlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.model.FontDataModel;

import java.util.ArrayList;

import listeners.FontSelectListener;

/** One tab of the font list: the category's fonts, each downloadable. */
public class FontPageFragment extends Fragment {
    public PageBinding binding;
    /**
     * Starts empty rather than null, so a page created before its fonts arrive still builds an
     * adapter with zero rows.
     */
    public ArrayList<FontDataModel> fonts = new ArrayList<>();
    public FontSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page_layout, container, false);
        binding = new PageBinding(root.findViewById(R.id.rvSubCategory));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new FontListAdapter(fonts, listener));
        return root;
    }

    public static class PageBinding {
        public final RecyclerView recyclerView;

        public PageBinding(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }
}
