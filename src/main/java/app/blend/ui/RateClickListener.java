/*
 * Dialog button handler for BlendStartActivity's rate prompt. It dismisses the dialog, stores
 * isRate as "Y" in shared preferences, and opens the app's Play Store details page, built from the
 * package name, in a viewing activity.
 */
package app.blend.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendStartActivity;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final BlendStartActivity activity;
    public final SharedPreferences.Editor editor;

    public RateClickListener(BlendStartActivity blendStartActivity, SharedPreferences.Editor editor) {
        activity = blendStartActivity;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        editor.putString("isRate", "Y");
        // apply() writes asynchronously, and the flag is saved before the store is opened. It
        // therefore stays set even if no app can show the page.
        editor.apply();
        try {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.actvity_not_found), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
