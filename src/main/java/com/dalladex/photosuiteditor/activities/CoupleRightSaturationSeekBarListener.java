/*
 * Drives the right image's saturation slider. While dragging, saturation is applied on top of
 * womenTempBitmap, which holds contrast and brightness. On touch start the working copy is rebuilt
 * from the original if another slider was used last, and on release the result is kept as
 * womenEditedBitmap.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class CoupleRightSaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity activity;

    public CoupleRightSaturationSeekBarListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.womenTempBitmap != null) {
            // The factor comes from saturationSeek1 over 256, so 256 gives 1.0, 128 gives 0.5 and
            // 0 gives 0; the callback's progress is only logged.
            activity.womenImageView.setImageBitmap(CoupleActivity.adjustSaturation(activity, activity.womenTempBitmap, (float) activity.saturationSeek1.getProgress() / 256.0F));
        }
        System.out.println("@@@@@@@@@@@@ progress " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This flag tells the brightness and contrast listeners to rebuild on their next touch.
        activity.saturationTouched1 = true;
        // Another slider was used last: rebuild the working copy from the original
        if (activity.brightnessTouched1 || activity.contrastTouched1) {
            // A fresh copy of the original gets contrast, mapped from p to (75 + p/2)/100, and
            // then brightness, p/2, stored into it. Saturation is left out because this slider
            // adds it live.
            activity.womenTempBitmap = activity.womenSourceBitmap.copy(activity.womenSourceBitmap.getConfig(), true);
            int halfProgress = activity.contrastSeek1.getProgress() / 2;
            float contrast = (float) (halfProgress + 75);
            activity.womenTempBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, contrast / 100.0F, 1.0F);
            activity.womenTempBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, 1.0F, (float) activity.brightSeek1.getProgress() / 2.0F);
            // The unsaturated bitmap is shown and then immediately replaced by the saturated
            // preview.
            activity.womenImageView.setImageBitmap(activity.womenTempBitmap);
            activity.womenImageView.setImageBitmap(CoupleActivity.adjustSaturation(activity, activity.womenTempBitmap, (float) activity.saturationSeek1.getProgress() / 256.0F));
            activity.contrastTouched1 = false;
            activity.brightnessTouched1 = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The final edit recomputes saturation from the slider, so it matches the last preview.
        activity.womenEditedBitmap = CoupleActivity.adjustSaturation(activity, activity.womenTempBitmap, (float) activity.saturationSeek1.getProgress() / 256.0F);
    }
}
