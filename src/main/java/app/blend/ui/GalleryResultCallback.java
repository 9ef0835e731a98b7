/*
 * Handles the result from the photo slider: on OK, when the app-wide creationFiles list and the
 * adapter both exist, the adapter takes that list as its photos and redraws.
 */
package app.blend.ui;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.GalleryActivity;

public final class GalleryResultCallback implements ActivityResultCallback {
    public final GalleryActivity activity;

    @Override
	public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() == Activity.RESULT_OK && BlendMeApplication.creationFiles != null && activity.adapter != null) {
            activity.adapter.photos = BlendMeApplication.creationFiles;
            activity.adapter.notifyDataSetChanged();

            // An empty list makes the empty-state text visible.
            if (BlendMeApplication.creationFiles != null && BlendMeApplication.creationFiles.size() == 0) {
                activity.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    public GalleryResultCallback(GalleryActivity activity2) {
        this.activity = activity2;
    }
}
