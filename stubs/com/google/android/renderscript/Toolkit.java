/*
 * Stand-in for the RenderScript Intrinsics Replacement Toolkit (README: stubs): its blur, a box blur run three
 * times each way, which comes close to a Gaussian of the given radius (1 to 25).
 */
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {

    public static final Toolkit INSTANCE = new Toolkit();

    private Toolkit() {
    }

    /**
     * Any radius is accepted and the output is always ARGB_8888. The Toolkit instead throws
     * IllegalArgumentException for a radius outside 1 to 25.
     */
    public Bitmap blur(Bitmap input, int radius) {
        int width = input.getWidth(), height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        int box = Math.max(1, radius / 2);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, width, height, box, true);
            pixels = boxBlur(pixels, width, height, box, false);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private static int[] boxBlur(int[] in, int width, int height, int box, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width, length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                int count = 0;
                for (int k = Math.max(0, i - box); k <= Math.min(length - 1, i + box); k++) {
                    int pixel = in[horizontal ? line * width + k : k * width + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
            }
        }
        return out;
    }
}
