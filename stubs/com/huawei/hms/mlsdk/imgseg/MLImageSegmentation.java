/*
 * Stand-in for Huawei ML Kit image segmentation (README: stubs): the foreground is what differs from the
 * colour of the picture's border, the background being made transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
