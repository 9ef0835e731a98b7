/*
 * Shows one shape category in a four-column grid. Its name comes from the argument "page_number",
 * and the thumbnail size is a quarter of the argument "deviceWidth". Shapes are read once from the
 * database under Shapes, in key order, and appended to the list the BlendBackAdapter already
 * holds. The progress bar is then hidden on success and on failure alike.
 */
package app.blend.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.BlendBackAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

/** One shape category: its shapes from the database, four to a row. */
public class ShapesFragment extends Fragment {
    public final ArrayList<BlendBackModel> shapes = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_layout, container, false);
        recyclerView = view.findViewById(R.id.rvSubCategory);
        progressBar = view.findViewById(R.id.pbSubCategory);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        String category = requireArguments().getString("page_number");
        // Integer division to fit four per row: for example, 1080 gives 270 px, and 1081 also
        // gives 270.
        int imageSize = requireArguments().getInt("deviceWidth") / 4;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new BlendBackAdapter(shapes, requireActivity(), category, imageSize));
        progressBar.setVisibility(View.VISIBLE);
        BlendMeApplication.firebaseDatabase.child("Shapes").child(category).orderByKey()
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Each child is mapped onto BlendBackModel by field name, in key order.
                        for (DataSnapshot child : snapshot.getChildren()) {
                            shapes.add(child.getValue(BlendBackModel.class));
                        }
                        progressBar.setVisibility(View.GONE);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    // On failure only the spinner goes away. The grid stays as it was, empty on a
                    // first load.
                    @Override
                    public void onCancelled(DatabaseError error) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
        return view;
    }
}
