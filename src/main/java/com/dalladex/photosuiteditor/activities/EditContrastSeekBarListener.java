/*
 * Applies the contrast slider to the edit preview. While the slider moves, it redraws botImage
 * from baseBitmap with a contrast factor. On release it stores the same result in editedBitmap.
 * When a drag starts after the brightness or saturation slider was used, it first rebuilds
 * baseBitmap from previewBitmap with those two settings baked in, so contrast then works on top of
 * them.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class EditContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public EditContrastSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        System.out.println("####################### progress " + progress);
        // The factor is (progress / 2 + 75) / 100 with integer halving. Progress 50 gives 1.0, 0
        // gives 0.75, and 51 also gives 1.0. Each frame starts from baseBitmap, so moving the
        // slider never compounds earlier contrast steps.
        this.activity.botImage.setImageBitmap(EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, ((float) ((progress / 2) + 75)) / 100.0f, 1.0f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.contrastTouched = true;
        // The touched flags mark which sliders were used. baseBitmap is rebuilt only after a
        // switch from another slider. After the rebuild, those sliders' flags are cleared so the
        // next drag here skips the rebuild.
        if (this.activity.brightnessTouched || this.activity.saturationTouched) {
            this.activity.baseBitmap = this.activity.previewBitmap.copy(this.activity.previewBitmap.getConfig(), true);
            this.activity.baseBitmap = EditActivity.applySaturation(this.activity, this.activity.baseBitmap, this.activity.saturationSeek.getProgress() / 256.0f);
            // The brightness offset is brightSeek progress minus 25, with contrast 1.0. For
            // example, progress 25 adds 0 and progress 40 adds 15.
            this.activity.baseBitmap = EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, 1.0f, this.activity.brightSeek.getProgress() - 25);
            this.activity.botImage.setImageBitmap(EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, ((float) ((this.activity.contrastSeek.getProgress() / 2) + 75)) / 100.0f, 1.0f));
            this.activity.brightnessTouched = false;
            this.activity.saturationTouched = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.editedBitmap = EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, ((float) ((this.activity.contrastSeek.getProgress() / 2) + 75)) / 100.0f, 1.0f);
    }
}
