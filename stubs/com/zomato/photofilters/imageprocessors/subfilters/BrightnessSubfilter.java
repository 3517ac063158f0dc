// Replacement for zomato photofilters (not served): adds the brightness to each colour channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {

    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] table = new int[256];
        for (int c = 0; c < 256; c++) {
            table[c] = SubFilter.clamp(c + brightness);
        }
        SubFilter.applyTables(pixels, table, table, table);
    }
}
