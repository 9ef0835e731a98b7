/*
 * Glide request listener that ignores the adapter passed to its constructor and returns false from
 * both callbacks. Glide therefore shows the loaded image, or handles the failure, just as it would
 * with no listener.
 */
package app.blend.category;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {

    public ImageLoadListener(OnlineTextFragment.FontAdapter fontAdapter) {
    }

    @Override
    public boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object o, Target target, boolean b) {
        return false;
    }
}
