package drawing;

import android.graphics.Paint;
import android.graphics.Path;

/** One finished brush stroke: its path and the paint it was drawn with. */
public class Stroke {

    public final Path path;
    public final Paint paint;

    public Stroke(Path path, Paint paint) {
        this.path = path;
        this.paint = new Paint(paint);
    }
}
