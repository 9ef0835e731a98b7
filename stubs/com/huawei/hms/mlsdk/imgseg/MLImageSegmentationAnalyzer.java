/*
 * Stand-in for Huawei ML Kit image segmentation (README: stubs): the foreground is what differs from the
 * colour of the picture's border, the background being made transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap source = frame.readBitmap();
        if (source == null) {
            return Tasks.forException(new IllegalArgumentException("No picture to segment"));
        }
        return Tasks.forResult(new MLImageSegmentation(foreground(source, setting.exact ? 40 : 60)));
    }

    /** The picture with the pixels near the border's mean colour made transparent. */
    static Bitmap foreground(Bitmap source, int tolerance) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int p = pixels[y * w + x];
                r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int p = pixels[y * w + x];
                r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int distance = Math.abs(Color.red(p) - br) + Math.abs(Color.green(p) - bg) + Math.abs(Color.blue(p) - bb);
            if (distance <= tolerance) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
