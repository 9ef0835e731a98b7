package k6;

import android.graphics.Bitmap;

/** The picture handed to the splash editor, and what it hands back when saved. */
public class BitmapHolder {
    public static Bitmap bitmap;
}
