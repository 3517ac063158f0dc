// Replacement for zomato photofilters (not served): scales each colour channel's distance from mid-grey.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubfilter implements SubFilter {

    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] table = new int[256];
        for (int c = 0; c < 256; c++) {
            table[c] = SubFilter.clamp((c - 128) * contrast + 128);
        }
        SubFilter.applyTables(pixels, table, table, table);
    }
}
