/*
 * Runs the ML Kit selfie segmenter on a bitmap and turns the resulting per-pixel mask into three
 * kinds of images. The segmenter's success callback stores the mask buffer and its size, then
 * notifies the listener. Callers should wait for that notification before calling a generate
 * function. Each generate function reads the shared buffer from start to end, then rewinds it so
 * the next call sees the same mask.
 */
package com.example.selfiesegmentation.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import androidx.core.graphics.ColorUtils
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer

class SegmentHelper(private val listener: ProcessedListener) {

    /**
     * Holds one float per mask pixel in row order. The width and height stay zero until a mask
     * arrives, so the generate loops draw nothing before then.
     */
    private var maskBuffer: ByteBuffer = ByteBuffer.allocate(0)
    private var maskWidth: Int = 0
    private var maskHeight: Int = 0

    private val segmenter: Segmenter

    init {
        val options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(2)
            .build()
        segmenter = Segmentation.getClient(options)
    }

    fun generateMaskBgImage(image: Bitmap, bg: Bitmap): Bitmap {
        val overlay = Bitmap.createBitmap(image.width, image.height, image.config)
        // The buffer is read one value after another, so overlay pixel (x, y) takes the float at
        // index y * maskWidth + x. Both the image and the bg bitmap must be at least the mask's
        // size.
        for (y in 0 until maskHeight) {
            for (x in 0 until maskWidth) {
                // The mask holds the foreground confidence. For example, 0.75 gives a background
                // confidence of 0.25, and 0.25 * 255 = 63.75 truncates to alpha 63.
                val backgroundConfidence: Double = 1.0 - maskBuffer.float
                val alpha = (backgroundConfidence * 255).toInt()
                overlay.setPixel(x, y, ColorUtils.setAlphaComponent(bg.getPixel(x, y), alpha))
            }
        }
        // Without this rewind, the next generate call would read past the end of the buffer.
        maskBuffer.rewind()
        return mergeBitmaps(image, overlay)
    }

    fun generateMaskImage(image: Bitmap): Bitmap {
        val overlay = Bitmap.createBitmap(image.width, image.height, image.config)
        for (y in 0 until maskHeight) {
            for (x in 0 until maskWidth) {
                val backgroundConfidence: Double = 1.0 - maskBuffer.float
                val alpha = (backgroundConfidence * 255).toInt()
                // Tints the likely background green, which the merge step then cuts out of the
                // image.
                overlay.setPixel(x, y, Color.argb(alpha, 0, 255, 0))
            }
        }
        maskBuffer.rewind()
        return mergeTwoImage(image, overlay)
    }

    fun generateMaskImageOnly(image: Bitmap): Bitmap {
        val overlay = Bitmap.createBitmap(image.width, image.height, image.config)
        for (y in 0 until maskHeight) {
            for (x in 0 until maskWidth) {
                val backgroundConfidence: Double = 1.0 - maskBuffer.float
                val alpha = (backgroundConfidence * 255).toInt()
                // The red tint is returned unmerged, showing the mask by itself.
                overlay.setPixel(x, y, Color.argb(alpha, 255, 0, 0))
            }
        }
        maskBuffer.rewind()
        return overlay
    }

    // The overlay's alpha is the background confidence: laid over the image, it puts the new
    // background where the person is not.
    private fun mergeBitmaps(image: Bitmap, overlay: Bitmap): Bitmap {
        // The ARGB_8888 result keeps an alpha channel whatever the image's own config, so the
        // overlay's partial transparency survives.
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(image, 0f, 0f, null)
        canvas.drawBitmap(overlay, 0f, 0f, null)
        return result
    }

    // Cuts the overlay's alpha (the background confidence) out of the image, so the background
    // becomes transparent and the person stays.
    private fun mergeTwoImage(image: Bitmap, overlay: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(image, 0f, 0f, null)
        // DST_OUT erases the drawn image in proportion to the overlay's alpha, so pixels with low
        // background confidence stay opaque.
        canvas.drawBitmap(overlay, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) })
        return result
    }


    fun processImage(image: Bitmap) {
        // Rotation 0 treats the bitmap as upright. The result arrives asynchronously, so a
        // generate call made before the callback still uses the previous mask.
        segmenter.process(InputImage.fromBitmap(image, 0))
            .addOnSuccessListener { mask ->
                maskBuffer = mask.buffer
                maskWidth = mask.width
                maskHeight = mask.height
                listener.imageProcessed()
            }
            .addOnFailureListener { e: Exception ->
                Log.e("SegmentHelper", "Image processing failed: $e")
                // No mask: the generate functions draw nothing over the image, and the caller
                // still hears back, as it does after a mask without a person
                maskWidth = 0
                maskHeight = 0
                listener.imageProcessed()
            }
    }

}
