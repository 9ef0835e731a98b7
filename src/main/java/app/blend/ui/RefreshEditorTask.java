package app.blend.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

import app.blend.category.HandHelpFragment;
import app.core.data.util.GeometryUtil;

public class RefreshEditorTask implements Runnable {

    public final MainActivity activity;

    public RefreshEditorTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The help screen is shown only once
        if (!GeometryUtil.getBoolean(activity.getApplicationContext(), "IsHelpTheme")) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_texteditorfragment, new HandHelpFragment());
            fragmentTransaction.addToBackStack(HandHelpFragment.class.getName());
            fragmentTransaction.commit();

            GeometryUtil.putBoolean(activity.getApplicationContext(), "IsHelpTheme", true);
        }

    }

}
