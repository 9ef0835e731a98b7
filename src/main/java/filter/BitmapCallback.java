/*
 * Callback that hands a bitmap to its receiver through onBitmapSelected.
 */
package filter;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapSelected(Bitmap bitmap);
}
