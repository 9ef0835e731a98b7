/*
 * Runnable that opens TextEditorFragment over MainActivity in the fl_texteditorfragment container,
 * passing editMode as the isEditNot argument.
 */
package app.blend.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction viewModel = fragmentManager.beginTransaction();
        TextEditorFragment fragment = new TextEditorFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditNot", editMode);
        fragment.setArguments(args);
        // The class name serves as both the fragment tag and the back-stack name, so the fragment
        // can be found by tag and a back press removes it.
        viewModel.add(R.id.fl_texteditorfragment, fragment, TextEditorFragment.class.getName());
        viewModel.addToBackStack(TextEditorFragment.class.getName());
        // commit() is queued rather than immediate, and it throws IllegalStateException if the
        // activity has already saved its state.
        viewModel.commit();
    }
}
