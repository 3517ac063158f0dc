/*
 * Applies the saturation slider to the edit preview. Moving it redraws botImage from baseBitmap,
 * and release saves the result to editedBitmap. A drag that follows use of the contrast or
 * brightness slider first rebuilds baseBitmap from previewBitmap with contrast and brightness
 * applied, so saturation is layered on those edits.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class EditSaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public EditSaturationSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The saturation factor is progress / 256 in float division: 128 gives 0.5 and 256 gives
        // 1.0. It reads saturationSeek rather than the progress argument, and always starts from
        // baseBitmap.
        this.activity.botImage.setImageBitmap(EditActivity.applySaturation(this.activity, this.activity.baseBitmap, this.activity.saturationSeek.getProgress() / 256.0f));
        System.out.println("@@@@@@@@@@@@ progress " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.saturationTouched = true;
        // The rebuild happens only when another slider was used since the last rebuild. Their
        // flags are cleared afterwards.
        if (this.activity.brightnessTouched || this.activity.contrastTouched) {
            this.activity.baseBitmap = this.activity.previewBitmap.copy(this.activity.previewBitmap.getConfig(), true);
            // The contrast factor is (progress / 2 + 75) / 100, so progress 50 gives 1.0. Here
            // contrast is applied before brightness.
            float contrast = (float) ((this.activity.contrastSeek.getProgress() / 2) + 75);
            this.activity.baseBitmap = EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, contrast / 100.0f, 1.0f);
            // The brightness offset is progress minus 25, with contrast 1.0. For example, 25 gives
            // 0 and 40 gives 15.
            this.activity.baseBitmap = EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, 1.0f, this.activity.brightSeek.getProgress() - 25);
            this.activity.botImage.setImageBitmap(this.activity.baseBitmap);
            this.activity.botImage.setImageBitmap(EditActivity.applySaturation(this.activity, this.activity.baseBitmap, this.activity.saturationSeek.getProgress() / 256.0f));
            this.activity.contrastTouched = false;
            this.activity.brightnessTouched = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the final saturated bitmap becomes editedBitmap.
        this.activity.editedBitmap = EditActivity.applySaturation(this.activity, this.activity.baseBitmap, this.activity.saturationSeek.getProgress() / 256.0f);
    }
}
