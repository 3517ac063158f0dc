/*
 * Drives the right image's contrast slider. While dragging, contrast is applied to
 * womenTempBitmap, which holds saturation and brightness. On touch start the working copy is
 * rebuilt from the original if another slider was used last, and on release the contrasted bitmap
 * is kept as womenEditedBitmap.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class CoupleRightContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity activity;

    public CoupleRightContrastSeekBarListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer halving maps progress p to (75 + p/2)/100: 0 gives 0.75, 50 gives 1.0 and 51
        // also gives 1.0.
        progress /= 2;
        float contrast = (float) (progress + 75);
        if (activity.womenTempBitmap != null) {
            activity.womenImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, contrast / 100.0F, 1.0F));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marking contrast as the last slider makes brightness and saturation rebuild on their
        // next touch.
        activity.contrastTouched1 = true;
        // Another slider was used last: rebuild the working copy from the original
        if (activity.brightnessTouched1 || activity.saturationTouched1) {
            // The rebuild starts from a fresh mutable copy of the original, then saturation and
            // brightness are stored into womenTempBitmap. Contrast stays out of it because this
            // slider layers it on during drags.
            activity.womenTempBitmap = activity.womenSourceBitmap.copy(activity.womenSourceBitmap.getConfig(), true);
            activity.womenTempBitmap = CoupleActivity.adjustSaturation(activity, activity.womenTempBitmap, (float) activity.saturationSeek1.getProgress() / 256.0F);
            activity.womenTempBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, 1.0F, (float) activity.brightSeek1.getProgress() / 2.0F);
            int halfProgress = activity.contrastSeek1.getProgress() / 2;
            float contrast = (float) (halfProgress + 75);
            activity.womenImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, contrast / 100.0F, 1.0F));
            activity.brightnessTouched1 = false;
            activity.saturationTouched1 = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The stored result recomputes contrast from contrastSeek1, so it matches the final
        // preview value.
        int halfProgress = activity.contrastSeek1.getProgress() / 2;
        float contrast = (float) (halfProgress + 75);
        activity.womenEditedBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.womenTempBitmap, contrast / 100.0F, 1.0F);
    }
}
