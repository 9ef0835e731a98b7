/*
 * UI-thread task posted by ForegroundImageListener when a load fails. It hides the activity's
 * progress bar and shows a long image_not_found toast.
 */
package app.blend.ui2;

import android.view.View;
import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;

public final class HideProgressAndShowError implements Runnable {
    public final ForegroundImageListener listener;

    public HideProgressAndShowError(ForegroundImageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(listener.activity.getApplicationContext(), R.string.image_not_found, Toast.LENGTH_LONG).show();
    }
}
