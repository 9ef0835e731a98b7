/*
 * One click handler for the gallery's buttons, with the action chosen by the code given at
 * construction. It asks for read access, hides or toggles the album panel, passes the activity's
 * photoList on to handleSelection, or finishes the activity for any code above 3.
 */
package gallerylisteners;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.customgallery.MyGalleryActivity;

/** The in-app gallery's buttons: 0 grant access, 1 the photo grid's frame, 2 the album title, 3 next, 4 cancel. */
public class GalleryClickListener implements View.OnClickListener {

    public final MyGalleryActivity activity;
    public final int code;

    public GalleryClickListener(MyGalleryActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        View albums = activity.findViewById(R.id.folderlayout);
        switch (code) {
            case 0:
                // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES, earlier versions ask
                // for READ_EXTERNAL_STORAGE; the answer returns to the activity's
                // onRequestPermissionsResult with request code 1.
                activity.requestPermissions(new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                break;
            case 1:
                albums.setVisibility(View.GONE);
                break;
            case 2:
                albums.setVisibility(albums.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 3:
                activity.handleSelection(activity.photoList);
                break;
            default:
                activity.finish();
        }
    }
}
