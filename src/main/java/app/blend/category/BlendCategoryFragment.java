/*
 * Fills a four-column sticker grid. The argument "page_number" picks the category, and "Recent"
 * means the URLs saved in preferences. onCreateView wires the views and the adapter over the
 * shared stickers list, reads the category, then calls loadList. Recent entries are rebuilt from
 * stored JSON. Any other category is read once from the database under BlendMeSticker, and its
 * children are appended to the list. The no-internet layout doubles as a retry button.
 */
package app.blend.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.ui.AppUtils;
import app.blend.ui.StringListTypeToken;
import app.gallery.CategoryAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.model.CategoryModel;

import java.util.ArrayList;

/** One sticker page: the stickers of the category in the argument "page_number", or the recent ones. */
public class BlendCategoryFragment extends Fragment {
    public String categoryId;
    /** The key the next load starts at; null loads from the first sticker. */
    public String nextPageKey;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View noInternetLayout;
    public final ArrayList<CategoryModel> stickers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_layout, container, false);
        recyclerView = view.findViewById(R.id.rvSubCategory);
        progressBar = view.findViewById(R.id.pbSubCategory);
        noInternetLayout = view.findViewById(R.id.no_internet_fragment);
        // A tap on the no-internet layout starts the load again.
        noInternetLayout.setOnClickListener(new RetryLoadListener(this));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter holds the stickers list itself, so loadList only edits the list and
        // notifies.
        recyclerView.setAdapter(new CategoryAdapter(stickers, requireActivity()));
        // Must be read before loadList, which branches on it. Without arguments it stays null and
        // nothing loads.
        categoryId = getArguments() != null ? getArguments().getString("page_number") : null;
        loadList(nextPageKey);
        return view;
    }

    public void loadList(String startKey) {
        // Recent reads local data only, so there is no network check and no database query.
        if ("Recent".equals(categoryId)) {
            SharedPreferences preferences = requireActivity().getSharedPreferences("PhotoBlender", Context.MODE_PRIVATE);
            // The type token is built with the host cast to MainActivity, so the host must be
            // MainActivity. No saved string yields null, which leaves the list empty.
            ArrayList<String> urls = new Gson().fromJson(preferences.getString("urlList", null),
                    new StringListTypeToken((MainActivity) requireActivity()).getType());
            // Cleared so repeated loads replace the recent list instead of repeating it.
            stickers.clear();
            if (urls != null) {
                for (String url : urls) {
                    CategoryModel sticker = new CategoryModel();
                    sticker.setImage(url);
                    stickers.add(sticker);
                }
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        // No category and not Recent: the method returns without touching the progress bar.
        if (categoryId == null) {
            return;
        }
        // Offline shows the retry layout. A later tap calls loadList again through
        // RetryLoadListener.
        if (!AppUtils.isNetworkAvailable(requireActivity())) {
            progressBar.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        noInternetLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Ordered by key so startAt can resume from a known key. startAt includes that key itself.
        Query query = BlendMeApplication.firebaseDatabase.child("BlendMeSticker").child(categoryId).orderByKey();
        if (startKey != null) {
            query = query.startAt(startKey);
        }
        // A single read: later database changes are not pushed to this list.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The reply can come after the fragment has left its activity. It is then ignored
                // instead of touching views.
                if (!isAdded()) {
                    return;
                }
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Results are appended, not cleared, unlike the Recent branch.
                    stickers.add(child.getValue(CategoryModel.class));
                }
                progressBar.setVisibility(View.GONE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                progressBar.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
