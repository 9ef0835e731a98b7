package app.blend.ui;

import android.os.Bundle;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

import app.blend.category.TextEditorFragment;

public class ShowEditFragmentTask implements Runnable {

    public final MainActivity activity;
    public final boolean editMode;

    public ShowEditFragmentTask(MainActivity activity, boolean editMode) {
        this.activity = activity;
        this.editMode = editMode;
    }

    @Override
    public void run() {
        c.o.b.z fragmentManager = activity.getSupportFragmentManager();
        c.o.b.a_2 viewModel = new c.o.b.a_2(fragmentManager);
        TextEditorFragment fragment = new TextEditorFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditNot", editMode);
        fragment.setArguments(args);
        viewModel.g(R.id.fl_texteditorfragment, fragment, TextEditorFragment.class.getName(), 1);
        viewModel.d(TextEditorFragment.class.getName());
        viewModel.e();
    }
}
