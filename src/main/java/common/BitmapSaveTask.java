/*
 * Runs in three steps on an AsyncTask: onPreExecute shows a progress dialog on the UI thread,
 * doInBackground stores the first given bitmap in the app-wide bitmap cache under "SavedFinal",
 * and onPostExecute, if the activity still lives, hides the progress and shows an interstitial
 * whose callback starts SaveActivity.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.SaveActivity;

import app.blend.ui.AppUtils;
import app.blend.ui.InterstitialAdManager;

/** Hands an edited picture to the save screen, which writes it, after the interstitial, as the main editor does. */
public class BitmapSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
    public final Activity activity;

    public BitmapSaveTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showProgress(activity, 1);
    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        // Empties the cache before storing, so the picture put next is the cache's only entry.
        BlendMeApplication.bitmapCache.evictAll();
        BlendMeApplication.bitmapCache.put("SavedFinal", bitmaps[0]);
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // The task can finish after the user has left the screen, so a destroyed activity gets no
        // dialog changes or new screen.
        if (!activity.isDestroyed()) {
            AppUtils.dismissProgress();
            InterstitialAdManager.getInstance().show(activity, () -> activity.startActivity(new Intent(activity, SaveActivity.class)), true);
        }
    }
}
