/*
 * Holds a screen width and height as shared static fields, both starting at zero.
 */
package com.dalladex.photosuiteditor;

public class SlideApplication {
    public static int width=0, height=0;
}
