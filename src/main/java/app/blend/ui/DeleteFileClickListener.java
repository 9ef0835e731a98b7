/*
 * Dialog button handler in SaveActivity that deletes the activity's saved file. It then asks the
 * media scanner to rescan that path and shows an interstitial ad with DeleteAdCallback. When there
 * is no saved file, or it no longer exists, only a file-not-found toast appears. The dialog is
 * dismissed in both cases.
 */
package app.blend.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.SaveActivity;

import java.io.File;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final SaveActivity activity;

    public DeleteFileClickListener(SaveActivity saveActivity) {
        activity = saveActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        File savedFile = activity.savedFile;
        if (savedFile != null && savedFile.exists()) {
            activity.getApplicationContext();
            activity.getContentResolver();
            File file = activity.savedFile;
            try {
                if (file.exists()) {
                    // The result of delete() is not checked. An exception is printed, and the
                    // rescan and ad still follow.
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescanning the now-missing path lets the media store drop its entry;
            // SaveScanListener receives the scan completion.
            MediaScannerConnection.scanFile(activity.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null, new SaveScanListener(activity));
            InterstitialAdManager.getInstance().show(activity, new DeleteAdCallback(activity), false);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
        dialogInterface.dismiss();
    }
}
