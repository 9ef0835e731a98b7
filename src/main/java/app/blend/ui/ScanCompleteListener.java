/*
 * Receives media scanner completion. Both the constructor and onScanCompleted do nothing, so the
 * scan result is ignored.
 */
package app.blend.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.solrevel.blendphoto.ImageSliderView;

public class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompleteListener(ImageSliderView imageSliderView) {
    }

    public void onScanCompleted(String path, Uri uri) {
    }
}
