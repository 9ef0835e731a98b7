/*
 * Receives an adjusted bitmap together with the index of the slider that produced it.
 */
package adjust;

import android.graphics.Bitmap;

public interface AdjustListener {
    void onImageSelected(Bitmap bitmap, int position);
}
