/*
 * Rating bar listener that acts only on ratings the user sets. It dismisses the prompt, then opens
 * the market details page for the app's own package or shows a thank-you toast.
 */
package home;

import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.activity.HomeActivity;

import utils.AppUtils;

/** A rating given by the user: four stars or more open the store listing, fewer are thanked; the prompt closes. */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final HomeActivity activity;
    public final AlertDialog dialog;

    public RatingChangeListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Ratings set in code, such as the fill after the animation, are ignored, so they neither
        // close the prompt nor open the store.
        if (!fromUser) {
            return;
        }
        dialog.dismiss();
        // The cut is at 4, so ratings of 4 and 4.5 open the store and 3.5 gets the toast.
        if (rating >= 4) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.thanks_feedback));
        }
    }
}
