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
import java.util.Objects;

public final class DeleteImageListener implements DialogInterface.OnClickListener {
    public final ImageSliderView slider;

    public DeleteImageListener(ImageSliderView imageSliderView) {
        this.slider = imageSliderView;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ImageSliderView imageSliderView = this.slider;
        Objects.requireNonNull(imageSliderView);

        ArrayList<File> imageFiles = BlendMeApplication.creationFiles;
        if (imageFiles != null && imageFiles.size() > 0) {
            File fileToDelete = BlendMeApplication.creationFiles.get(imageSliderView.viewPager.getCurrentItem());
            if (fileToDelete != null && fileToDelete.exists()) {
                boolean deleted = false;
                imageSliderView.getApplicationContext();
                imageSliderView.getContentResolver();
                try {
                    if (fileToDelete.exists()) {
                        deleted = fileToDelete.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (deleted) {
                    BlendMeApplication.creationFiles.remove(imageSliderView.viewPager.getCurrentItem());
                    imageSliderView.pagerAdapter.notifyDataSetChanged();
                    if (BlendMeApplication.creationFiles.size() == 0) {
                        imageSliderView.emptyView.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(imageSliderView.getApplicationContext(), imageSliderView.getString(R.string.deleted_msg), Toast.LENGTH_LONG).show();
                    MediaScannerConnection.scanFile(imageSliderView.getApplicationContext(), new String[]{fileToDelete.getAbsolutePath()}, (String[]) null, new ScanCompleteListener(imageSliderView));
                    return;
                }
                Toast.makeText(imageSliderView.getApplicationContext(), imageSliderView.getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(imageSliderView.getApplicationContext(), imageSliderView.getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
            }
        }
    }
}
