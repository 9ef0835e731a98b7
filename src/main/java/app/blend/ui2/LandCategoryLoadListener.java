/*
 * Firebase listener that rebuilds BlendActivity's landscape category list from the snapshot's
 * children each time data arrives. On the first load, while landscapeAdapter is still null, it
 * compares the new list with the copy cached under "CATEGORYDATALAND", flags categories whose
 * count changed, and then builds the tabs. After any non-empty load it writes the list and today's
 * date back to preferences. A cancelled read is passed to onCategoriesFailed.
 */
package app.blend.ui2;

import com.solrevel.blendphoto.PreferenceHelper;
import app.blend.ui.AppUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.model.CategoryBackground;

import java.util.ArrayList;

public class LandCategoryLoadListener implements ValueEventListener {
    public final BlendActivity activity;

    public LandCategoryLoadListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The list is rebuilt from scratch on each snapshot and keeps the order of the snapshot's
        // children.
        activity.landscapeCategories = new ArrayList<>();
        for (DataSnapshot item : snapshot.getChildren()) {
            CategoryBackground label = item.getValue(CategoryBackground.class);
            activity.landscapeCategories.add(label);
        }
        // An empty snapshot skips tab setup and caching, so the earlier cache is kept.
        if (activity.landscapeCategories.size() >= 1) {
            // Flag comparison and tab setup only run once. Later updates refresh the list and
            // cache only.
            if (activity.landscapeAdapter == null) {
                if (PreferenceHelper.getList(activity.getApplicationContext(), "CATEGORYDATALAND") != null) {
                    ArrayList<CategoryBackground> categoryModels = (ArrayList<CategoryBackground>) PreferenceHelper.getList(activity.getApplicationContext(), "CATEGORYDATALAND");
                    if (categoryModels != null) {
                        for (int i = 0; i < categoryModels.size(); i++) {
                            for (int j = 0; j < activity.landscapeCategories.size(); j++) {
                                // Entries are matched by id. A changed count flags the fresh entry
                                // unless the cached one was already flagged. For example, cached
                                // id 3 with count 8 and flag false, against fresh id 3 with count
                                // 9, flags it.
                                if (categoryModels.get(i).getId().equals(activity.landscapeCategories.get(j).getId())) {
                                    if (!categoryModels.get(i).getCount().equals(activity.landscapeCategories.get(j).getCount())) {
                                        if (!categoryModels.get(i).getaBoolean()) {
                                            activity.landscapeCategories.get(j).setaBoolean(true);
                                        }
                                    }
                                    // Here the scan stops at the first id match, flagged or not,
                                    // so each cached entry is compared with at most one fresh
                                    // entry.
                                    break;
                                }
                            }
                        }
                    }
                }
                activity.setupLandscapeTabs();
            }
            // The list and today's date are written after every non-empty load, including loads
            // after the tabs exist.
            PreferenceHelper.putList(activity.getApplicationContext(), "CATEGORYDATALAND", activity.landscapeCategories);
            PreferenceHelper.putString(activity.getApplicationContext(), "CATEGORYDATALANDDATE", AppUtils.todayDate());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Read failures share the same activity handler as the portrait listener.
        activity.onCategoriesFailed();
    }
}
