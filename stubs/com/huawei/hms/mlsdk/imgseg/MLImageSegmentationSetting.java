/*
 * Stand-in for Huawei ML Kit image segmentation (README: stubs): the foreground is what differs from the
 * colour of the picture's border, the background being made transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    final boolean exact;

    private MLImageSegmentationSetting(boolean exact) {
        this.exact = exact;
    }

    public static class Factory {
        private boolean exact;

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public Factory setAnalyzerType(int type) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(exact);
        }
    }
}
