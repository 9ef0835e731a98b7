/*
 * Media-scan callback built from the save screen that keeps no reference to it and ignores the
 * scanned path and URI.
 */
package app.blend.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.solrevel.blendphoto.SaveActivity;

public class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public SaveScanListener(SaveActivity saveActivity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
