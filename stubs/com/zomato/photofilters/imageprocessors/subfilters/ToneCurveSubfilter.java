// Replacement for zomato photofilters (not served): maps the colour channels through smooth curves (natural cubic
// splines) through the given knots, first all three through the rgb curve, then each through its own; null = as is.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.Arrays;
import java.util.Comparator;

public class ToneCurveSubfilter implements SubFilter {

    private final Point[] rgbKnots;
    private final Point[] redKnots;
    private final Point[] greenKnots;
    private final Point[] blueKnots;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        this.rgbKnots = rgbKnots;
        this.redKnots = redKnots;
        this.greenKnots = greenKnots;
        this.blueKnots = blueKnots;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] rgb = curve(rgbKnots);
        int[] red = curve(redKnots);
        int[] green = curve(greenKnots);
        int[] blue = curve(blueKnots);
        for (int c = 0; c < 256; c++) {
            red[c] = red[rgb[c]];
            green[c] = green[rgb[c]];
            blue[c] = blue[rgb[c]];
        }
        SubFilter.applyTables(pixels, red, green, blue);
    }

    /**
     * This stub builds each curve as a natural cubic spline through the knots, while the library
     * builds its curves with Bezier splines, so the resulting tables can differ for the same
     * knots.
     */
    private static int[] curve(Point[] knots) {
        int[] table = new int[256];
        if (knots == null) {
            for (int c = 0; c < 256; c++) {
                table[c] = c;
            }
            return table;
        }
        Point[] k = knots.clone();
        Arrays.sort(k, Comparator.comparingDouble(p -> p.x));
        int n = k.length;
        // second derivatives at the knots, zero at both ends, by the tridiagonal (Thomas) solve
        double[] m = new double[n];
        double[] c = new double[n];
        double[] d = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double h0 = k[i].x - k[i - 1].x;
            double h1 = k[i + 1].x - k[i].x;
            double r = 6 * ((k[i + 1].y - k[i].y) / h1 - (k[i].y - k[i - 1].y) / h0);
            double denominator = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / denominator;
            d[i] = (r - h0 * d[i - 1]) / denominator;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] = d[i] - c[i] * m[i + 1];
        }
        int i = 0;
        for (int x = 0; x < 256; x++) {
            if (x <= k[0].x) {
                table[x] = SubFilter.clamp(k[0].y);
                continue;
            }
            if (x >= k[n - 1].x) {
                table[x] = SubFilter.clamp(k[n - 1].y);
                continue;
            }
            while (x >= k[i + 1].x) {
                i++;
            }
            double h = k[i + 1].x - k[i].x;
            double t = x - k[i].x;
            double slope = (k[i + 1].y - k[i].y) / h - h * (2 * m[i] + m[i + 1]) / 6;
            table[x] = SubFilter.clamp((float) (k[i].y + slope * t + m[i] / 2 * t * t + (m[i + 1] - m[i]) / (6 * h) * t * t * t));
        }
        return table;
    }
}
