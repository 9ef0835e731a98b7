/*
 * Handles the negative button of the rate dialog: it closes the dialog, records "N" under the
 * isRate key through the given editor and finishes the activity.
 */
package app.blend.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.solrevel.blendphoto.BlendStartActivity;

public final class RateNoClickListener implements DialogInterface.OnClickListener {

    public final BlendStartActivity activity;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity host = activity;
        dialog.dismiss();
        editor.putString("isRate", "N");
        // apply() writes to disk in the background, so finishing right after does not wait on the
        // write.
        editor.apply();
        host.finish();
    }

    public RateNoClickListener(BlendStartActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }
}
