/*
 * Callback that receives an edited bitmap together with an int passed alongside it.
 */
package templates;

import android.graphics.Bitmap;

public interface ImageEditListener {
    void onImageApplied(Bitmap bitmap, int received);
}
