/*
 * Runs on the UI thread after PreviewImageListener gets a Drawable. It hides the progress bar,
 * resizes the activity's frame to the bitmap's size and shows the bitmap in frameImage.
 */
package app.blend.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;

public final class ApplyPreviewBitmapRunnable implements Runnable {
    public final PreviewImageListener listener;
    public final Drawable drawable;

    public ApplyPreviewBitmapRunnable(PreviewImageListener listener, Drawable drawable) {
        this.listener = listener;
        this.drawable = drawable;
    }

    @Override
    public final void run() {

        try {
            listener.activity.progressBar.setVisibility(View.INVISIBLE);
            // Only a BitmapDrawable works here; other types throw ClassCastException and reach the
            // catch.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            listener.activity.resizeFrame(bitmap.getWidth(), bitmap.getHeight());
            listener.activity.frameImage.setImageBitmap(bitmap);
        } catch (Exception localException) {
            // Every failure in the block shows a short image_not_found toast and nothing else, so
            // frameImage keeps what it had.
            Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
