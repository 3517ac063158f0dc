// Replacement for zomato photofilters (not served): one step of a Filter, working on the picture's ARGB pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Color;

public interface SubFilter {

    void process(int[] pixels, int width, int height);

    /** Maps each pixel's red, green and blue through the 256-entry tables; alpha stays. */
    static void applyTables(int[] pixels, int[] red, int[] green, int[] blue) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), red[Color.red(p)], green[Color.green(p)], blue[Color.blue(p)]);
        }
    }

    static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
