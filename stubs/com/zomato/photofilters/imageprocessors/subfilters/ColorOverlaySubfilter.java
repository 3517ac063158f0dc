// Replacement for zomato photofilters (not served): blends each pixel towards the colour (red, green, blue in 0..1)
// by depth / 255.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {

    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        SubFilter.applyTables(pixels, table(red), table(green), table(blue));
    }

    private int[] table(float colour) {
        int[] table = new int[256];
        for (int c = 0; c < 256; c++) {
            table[c] = SubFilter.clamp(c + (colour * 255 - c) * depth / 255f);
        }
        return table;
    }
}
