/*
 * Drives the right image's brightness slider. While dragging, brightness is applied on top of
 * womenTempBitmap, which holds contrast and saturation. On touch start the working copy is rebuilt
 * from the original if another slider was used last, and on release the result is kept as
 * womenEditedBitmap.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class CoupleRightBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity activity;

    public CoupleRightBrightnessSeekBarListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.womenTempBitmap != null) {
            // The brightness value is progress/2, so 25 gives 12.5 and 0 gives 0. There is no
            // preview until a right image exists.
            activity.womenImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, 1.0F, (float) progress / 2.0F));
        }
        System.out.println("@@@@@@@@@@@@ brightnessprog in seekbar " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This flag makes the contrast and saturation listeners rebuild from the original on their
        // next touch.
        activity.brightnessTouched1 = true;
        // Another slider was used last: rebuild the working copy from the original
        if (activity.contrastTouched1 || activity.saturationTouched1) {
            // A mutable copy keeps womenSourceBitmap untouched. Contrast maps p to (75 + p/2)/100,
            // so 50 gives 1.0, and saturation is progress/256.
            activity.womenTempBitmap = activity.womenSourceBitmap.copy(activity.womenSourceBitmap.getConfig(), true);
            int halfProgress = activity.contrastSeek1.getProgress() / 2;
            float contrast = (float) (halfProgress + 75);
            activity.womenTempBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, contrast / 100.0F, 1.0F);
            activity.womenTempBitmap = CoupleActivity.adjustSaturation(activity, activity.womenTempBitmap, (float) activity.saturationSeek1.getProgress() / 256.0F);
            // Brightness is only previewed here, not stored into womenTempBitmap, because this
            // slider applies it live on each change.
            activity.womenImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, 1.0F, (float) activity.brightSeek1.getProgress() / 2.0F));
            activity.contrastTouched1 = false;
            activity.saturationTouched1 = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The stored edit reads brightSeek1 again, so it matches the last preview.
        activity.womenEditedBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, 1.0F, (float) activity.brightSeek1.getProgress() / 2.0F);
    }
}
