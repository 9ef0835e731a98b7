package drawing;

import android.graphics.Paint;

/** The paint of the brush preview. */
public class PaintHolder {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
