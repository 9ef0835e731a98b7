package app.blend.ui.transform;

import a.c.a.m.m;
import a.c.a.m.v.c0.d_2;
import a.c.a.m.x.c.f_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.security.MessageDigest;

public class MaskTransformation extends f_2 {

    public int maskId;
    public Drawable mask;
    public static Paint maskPaint;

    public MaskTransformation(int maskId, Drawable maskDrawable) {
        this.maskId = maskId;
        mask = maskDrawable;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update((Build.ID + maskId).getBytes(m.a_5));
    }

    @Override
    public Bitmap c(d_2 pool, Bitmap toTransform,
                                        int outWidth, int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.d(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        try {
            Canvas canvas = new Canvas(bitmap);
            mask.setBounds(0, 0, width, height);
            mask.draw(canvas);
            canvas.drawBitmap(toTransform, 0, 0, maskPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation && ((MaskTransformation) o).maskId == maskId;

    }

    @Override
    public int hashCode() {
        return Build.ID.hashCode() + maskId * 10;
    }

    @Override
    public String toString() {
        return "MaskTransformation(maskId=" + maskId + ")";
    }

    static {
        // Create a paint object.
        maskPaint = new Paint();
        // Mask the background drawable with the foreground drawable.
        PorterDuffXfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        maskPaint.setXfermode(maskMode);
    }
}
