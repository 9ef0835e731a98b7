/*
 * Handles the result of a Firebase read for OnlineTextFragment and writes it into that fragment's
 * models, adapter and font list. On success it replaces models with the snapshot's children in
 * their order and attaches a new FontAdapter. On cancel it shows a load-failed toast and hides the
 * progress bar.
 */
package app.blend.category;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;

import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

public class CategoryLoadCallback implements ValueEventListener {

    public final OnlineTextFragment fragment;

    public CategoryLoadCallback(OnlineTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Returns when the fragment is detached, since the toast needs its activity.
        if (!fragment.isAdded()) return;
        Toast.makeText(fragment.getActivity(), R.string.dataloadfailed, Toast.LENGTH_LONG).show();
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        fragment.models = new ArrayList<>();
        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
            BlendBackModel fontDataModel = dataSnapshot.getValue(BlendBackModel.class);
            fragment.models.add(fontDataModel);
        }
        // An empty snapshot leaves the progress bar showing and keeps whatever adapter was set
        // before.
        if (fragment.models != null && fragment.models.size() > 0) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            // FontAdapter is an inner class, so it is built from the fragment instance that owns
            // it.
            fragment.adapter = fragment.new FontAdapter(fragment.models);
            fragment.fontList.setAdapter(fragment.adapter);
        }
    }
}
