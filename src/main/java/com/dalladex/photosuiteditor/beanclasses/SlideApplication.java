/*
 * Keeps a width and height as static ints shared across the process; both are 0 until assigned.
 */
package com.dalladex.photosuiteditor.beanclasses;

public class SlideApplication {

    public static int width;
    public static int height;
}
