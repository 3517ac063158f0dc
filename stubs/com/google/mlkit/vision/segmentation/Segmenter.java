// Stand-in for ML Kit selfie segmentation (no served package does it): a plain segmenter whose mask is the size of
// the image, one float per pixel, foreground confidence = the pixel's own alpha / 255 (an opaque photo is all
// person). The answer comes through a play-services Task, whose listeners run on the main looper.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter {

    public Task<SegmentationMask> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            buffer.putFloat(Color.alpha(pixel) / 255f);
        }
        buffer.rewind();
        // The Task is already complete when returned; ML Kit's finishes later.
        return Tasks.forResult(new SegmentationMask(buffer, width, height));
    }
}
