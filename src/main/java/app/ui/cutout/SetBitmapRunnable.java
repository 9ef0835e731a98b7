/*
 * Runs on the UI thread after a Glide load, storing the loaded image as the activity's
 * originalBitmap and then starting LoadImageTask.
 */
package app.ui.cutout;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;


public final class SetBitmapRunnable implements Runnable {
    public final GlideImageListener listener;
    public final Drawable drawable;

    @Override
    public final void run() {
        try {
            // The cast works only for a BitmapDrawable; any other drawable throws, the catch shows
            // the image_not_found toast, and LoadImageTask is not started.
            listener.activity.originalBitmap = ((BitmapDrawable) drawable).getBitmap();
            listener.activity.new LoadImageTask(null).execute();
        } catch (Exception unused) {
            Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public SetBitmapRunnable(GlideImageListener glideImageListener, Drawable drawable2) {
        this.listener = glideImageListener;
        this.drawable = drawable2;
    }
}
