/*
 * Runnable for MainActivity that shows HandHelpFragment the first time it runs. While the
 * IsHelpTheme preference is false, it adds the fragment into fl_texteditorfragment on the back
 * stack. It then sets the flag to true so later runs skip this.
 */
package app.blend.ui;

import com.solrevel.blendphoto.PreferenceHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.MainActivity;

import app.blend.category.HandHelpFragment;

public class RefreshEditorTask implements Runnable {

    public final MainActivity activity;

    public RefreshEditorTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The help screen is shown only once
        if (!PreferenceHelper.getBoolean(activity.getApplicationContext(), "IsHelpTheme")) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_texteditorfragment, new HandHelpFragment());
            // Being on the back stack lets the Back key remove the help fragment instead of
            // leaving the activity.
            fragmentTransaction.addToBackStack(HandHelpFragment.class.getName());
            fragmentTransaction.commit();

            // The flag is written right after commit(), which only schedules the transaction.
            // Later runs therefore skip the help even before this transaction executes.
            PreferenceHelper.putBoolean(activity.getApplicationContext(), "IsHelpTheme", true);
        }

    }

}
