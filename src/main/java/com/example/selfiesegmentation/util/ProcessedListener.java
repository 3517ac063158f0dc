package com.example.selfiesegmentation.util;

/** Told by SegmentHelper when processImage has the segmentation mask (on the main thread). */
public interface ProcessedListener {

    /**
     * Carries no arguments, so the mask is not passed with the call.
     */
    void imageProcessed();
}
