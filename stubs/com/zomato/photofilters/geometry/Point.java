// Replacement for zomato photofilters (not served): a knot of a tone curve, input x to output y (0..255).
package com.zomato.photofilters.geometry;

public class Point {

    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
