package adjust;

import android.graphics.Bitmap;

public interface PageSelectListener {
    void onImageSelected(Bitmap bitmap, int position);
}
