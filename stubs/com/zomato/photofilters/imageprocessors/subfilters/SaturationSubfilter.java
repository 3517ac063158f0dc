// Replacement for zomato photofilters (not served): scales each pixel's distance from its own grey by the level.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float grey = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), SubFilter.clamp(grey + (Color.red(p) - grey) * level),
                    SubFilter.clamp(grey + (Color.green(p) - grey) * level),
                    SubFilter.clamp(grey + (Color.blue(p) - grey) * level));
        }
    }
}
