// Replacement for zomato photofilters (not served): darkens the picture towards its edges, up to alpha / 255 at
// the corners.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {

    private final int alpha;

    /**
     * The context is ignored in this stub, unlike the library, which uses it to load a vignette
     * image that it overlays on the picture.
     */
    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float centreX = width / 2f;
        float centreY = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f - centreX) / centreX;
                float dy = (y + 0.5f - centreY) / centreY;
                float keep = 1 - alpha / 255f * (dx * dx + dy * dy) / 2;
                int p = pixels[y * width + x];
                pixels[y * width + x] = Color.argb(Color.alpha(p), SubFilter.clamp(Color.red(p) * keep),
                        SubFilter.clamp(Color.green(p) * keep), SubFilter.clamp(Color.blue(p) * keep));
            }
        }
    }
}
