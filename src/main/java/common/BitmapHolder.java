package common;

import android.graphics.Bitmap;

/** The picture handed to the splash editor, and what it hands back when saved; the neon editor's result. */
public class BitmapHolder {
    public static Bitmap bitmap;
    public static Bitmap resultBitmap;
}
