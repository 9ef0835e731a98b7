/*
 * Deletes the image on the slider's current page when the dialog button is pressed. It then
 * removes that image from the shared creation list, refreshes the pager and rescans the path so
 * the media index drops the file. It reads BlendMeApplication.creationFiles together with the
 * slider's viewPager position, so both must still agree when the click arrives.
 */
package app.blend.ui;

import android.view.View;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.ImageSliderView;

import java.io.File;
import java.util.ArrayList;

public final class DeleteImageListener implements DialogInterface.OnClickListener {
    public final ImageSliderView slider;

    public DeleteImageListener(ImageSliderView imageSliderView) {
        this.slider = imageSliderView;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<File> imageFiles = BlendMeApplication.creationFiles;
        // With a null or empty list the click does nothing, not even a toast.
        if (imageFiles != null && imageFiles.size() > 0) {
            File fileToDelete = BlendMeApplication.creationFiles.get(slider.viewPager.getCurrentItem());
            if (fileToDelete != null && fileToDelete.exists()) {
                boolean deleted = false;
                try {
                    if (fileToDelete.exists()) {
                        deleted = fileToDelete.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (deleted) {
                    // The list entry is removed by the same current page index used to pick the
                    // file, before the adapter is told to refresh.
                    BlendMeApplication.creationFiles.remove(slider.viewPager.getCurrentItem());
                    slider.pagerAdapter.notifyDataSetChanged();
                    // When the last image is gone, the empty-state view is shown.
                    if (BlendMeApplication.creationFiles.size() == 0) {
                        slider.emptyView.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(slider.getApplicationContext(), slider.getString(R.string.deleted_msg), Toast.LENGTH_LONG).show();
                    MediaScannerConnection.scanFile(slider.getApplicationContext(), new String[]{fileToDelete.getAbsolutePath()}, null, new ScanCompleteListener(slider));
                    return;
                }
                // Reached when delete() returned false or threw; the list stays unchanged.
                Toast.makeText(slider.getApplicationContext(), slider.getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(slider.getApplicationContext(), slider.getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
            }
        }
    }
}
