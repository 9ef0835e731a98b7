/*
 * Firebase listener that rebuilds BlendActivity's portrait category list from the snapshot's
 * children each time data arrives. On the first load, while portraitAdapter is still null, it
 * compares the new list with the copy cached under "CATEGORYDATAPORT", flags categories whose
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

public class CategoryLoadListener implements ValueEventListener {
    public final BlendActivity activity;

    public CategoryLoadListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The list is replaced, not appended to, so each snapshot fully defines the categories, in
        // the order of its children.
        activity.portraitCategories = new ArrayList<>();
        for (DataSnapshot item : snapshot.getChildren()) {
            CategoryBackground label = item.getValue(CategoryBackground.class);
            activity.portraitCategories.add(label);
        }
        // An empty snapshot skips tab setup and caching, so the earlier cache is kept.
        if (activity.portraitCategories.size() >= 1) {
            // Flags and tabs are only set up once. Later snapshots refresh the list and cache but
            // don't rebuild existing tabs.
            if (activity.portraitAdapter == null) {
                if (PreferenceHelper.getList(activity.getApplicationContext(), "CATEGORYDATAPORT") != null) {
                    ArrayList<CategoryBackground> categoryModels = (ArrayList<CategoryBackground>) PreferenceHelper.getList(activity.getApplicationContext(), "CATEGORYDATAPORT");
                    if (categoryModels != null) {
                        for (int i = 0; i < categoryModels.size(); i++) {
                            for (int j = 0; j < activity.portraitCategories.size(); j++) {
                                // Cached and fresh entries are matched by id. A changed count
                                // flags the fresh entry unless the cached one was already flagged.
                                // For example, cached id 5 with count 10 and flag false, against
                                // fresh id 5 with count 12, flags the fresh entry.
                                if (categoryModels.get(i).getId().equals(activity.portraitCategories.get(j).getId())) {
                                    if (!categoryModels.get(i).getCount().equals(activity.portraitCategories.get(j).getCount())) {
                                        if (!categoryModels.get(i).getaBoolean()) {
                                            activity.portraitCategories.get(j).setaBoolean(true);
                                            // The inner loop only stops after flagging; unchanged
                                            // or unmatched ids let the scan go on through the
                                            // fresh list.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                activity.setupPortraitTabs();
            }
            // The cache and date are written on every non-empty load, including loads after the
            // tabs already exist.
            PreferenceHelper.putList(activity.getApplicationContext(), "CATEGORYDATAPORT", activity.portraitCategories);
            PreferenceHelper.putString(activity.getApplicationContext(), "CATEGORYDATAPORTDATE", AppUtils.todayDate());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Read failures or a denied read go to the activity's shared failure handler.
        activity.onCategoriesFailed();
    }
}
