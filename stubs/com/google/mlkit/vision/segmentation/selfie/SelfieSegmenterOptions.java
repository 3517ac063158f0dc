// Stand-in for ML Kit selfie segmentation (see Segmenter): the segmenter's options; the plain segmenter works the
// same in every detector mode.
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {

    private SelfieSegmenterOptions() {
    }

    public static class Builder {

        public Builder setDetectorMode(int detectorMode) {
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions();
        }
    }
}
