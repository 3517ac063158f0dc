/*
 * Runs the brightness slider for the left (men) image. While dragging, it previews brightness
 * progress/2 on menTempBitmap with contrast 1.0. When a drag starts after the contrast or
 * saturation slider was used, it first rebuilds menTempBitmap from the source with those two
 * applied. When the drag ends, the result is stored in menEditedBitmap.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class CoupleLeftBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity activity;

    public CoupleLeftBrightnessSeekBarListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.menTempBitmap != null) {
            // fromUser is ignored, so setProgress calls preview too; for example, progress 40
            // gives brightness 20.
            activity.menImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, 1.0F, (float) progress / 2.0F));
        }
        System.out.println("@@@@@@@@@@@@ brightnessprog in seekbar " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marks brightness as the last slider used, so the other sliders know to rebuild when they
        // are touched.
        activity.brightnessTouched = true;
        // Another slider was used last: rebuild the working copy from the original
        if (activity.contrastTouched || activity.saturationTouched) {
            // Rebuilds from a mutable copy of the source, so brightness is never applied twice.
            activity.menTempBitmap = activity.menSourceBitmap.copy(activity.menSourceBitmap.getConfig(), true);
            // Contrast progress 50 gives 25 + 75 = 100, a factor of 1.0.
            int halfProgress = activity.contrastSeek.getProgress() / 2;
            float contrast = (float) (halfProgress + 75);
            activity.menTempBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, contrast / 100.0F, 1.0F);
            activity.menTempBitmap = CoupleActivity.adjustSaturation(activity, activity.menTempBitmap, (float) activity.saturationSeek.getProgress() / 256.0F);
            activity.menImageView.setImageBitmap(CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, 1.0F, (float) activity.brightSeek.getProgress() / 2.0F));
            // Clearing the flags lets later brightness drags reuse menTempBitmap without
            // rebuilding.
            activity.contrastTouched = false;
            activity.saturationTouched = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness is applied to menTempBitmap again rather than keeping the preview bitmap.
        activity.menEditedBitmap = CoupleActivity.changeBitmapContrastBrightness(activity.menTempBitmap, 1.0F, (float) activity.brightSeek.getProgress() / 2.0F);
    }
}
