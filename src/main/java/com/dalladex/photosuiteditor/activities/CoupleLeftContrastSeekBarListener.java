/*
 * Runs the contrast slider for the left (men) image. The preview applies a factor of (progress/2 +
 * 75)/100 to menTempBitmap. When a drag starts after the brightness or saturation slider was used,
 * menTempBitmap is first rebuilt from the source with saturation and then brightness baked in.
 * When the drag ends, the contrast result is stored in menEditedBitmap.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class CoupleLeftContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity activity;

    public CoupleLeftContrastSeekBarListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer halving: progress 0 gives a factor of 0.75, 50 gives 1.0, and 51 gives 1.0 as
        // well.
        progress /= 2;
        float contrast = (float) (progress + 75);
        if (activity.menTempBitmap != null) {
            // Brightness 1.0 leaves brightness unchanged; only contrast varies here. This also
            // runs for programmatic setProgress calls.
            activity.menImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, contrast / 100.0F, 1.0F));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marks contrast as the last slider used.
        activity.contrastTouched = true;
        // Another slider was used last: rebuild the working copy from the original
        if (activity.brightnessTouched || activity.saturationTouched) {
            // Starts from a mutable copy of the source so contrast is not stacked on an earlier
            // contrast.
            activity.menTempBitmap = activity.menSourceBitmap.copy(activity.menSourceBitmap.getConfig(), true);
            // Saturation is applied before brightness here, while the brightness listener applies
            // contrast before saturation.
            activity.menTempBitmap = CoupleActivity.adjustSaturation(activity, activity.menTempBitmap, (float) activity.saturationSeek.getProgress() / 256.0F);
            activity.menTempBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, 1.0F, (float) activity.brightSeek.getProgress() / 2.0F);
            int halfProgress = activity.contrastSeek.getProgress() / 2;
            float contrast = (float) (halfProgress + 75);
            activity.menImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, contrast / 100.0F, 1.0F));
            // Clearing the flags lets later contrast drags reuse menTempBitmap as it is.
            activity.brightnessTouched = false;
            activity.saturationTouched = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputes the factor from the slider's current progress rather than reusing the last
        // preview bitmap.
        activity.menEditedBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, (float) (activity.contrastSeek.getProgress() / 2 + 75) / 100.0F, 1.0F);
    }
}
