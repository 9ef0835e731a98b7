/*
 * Single-method callback that hands an updated bitmap to its listener.
 */
package callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapUpdated(Bitmap bitmap);
}
