package app.blend.category;

import a.e.d.t.b_2;
import a.e.d.t.c_2;
import a.e.d.t.q;
import a.e.d.t.u.z0.o.a_2;

import android.view.View;

import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

public class CategoryLoadCallback implements q {

    public final OnlineTextFragment fragment;

    public CategoryLoadCallback(OnlineTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c_2 error) {
    }

    @Override
    public void b(b_2 snapshot) {
        fragment.models = new ArrayList<>();
        for (b_2 dataSnapshot : snapshot.a()) {
            BlendBackModel fontDataModel = a_2.b(dataSnapshot.a_5.a_5.getValue(), BlendBackModel.class);
            fragment.models.add(fontDataModel);
        }
        if (fragment.models != null && fragment.models.size() > 0) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.adapter = fragment.new FontAdapter(fragment.models);
            fragment.fontList.setAdapter(fragment.adapter);
        }
    }
}
