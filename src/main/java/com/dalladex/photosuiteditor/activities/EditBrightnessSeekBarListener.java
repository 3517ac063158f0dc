package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

/**
 * Handles the brightness slider. The value is progress - 25 (25 is neutral) and is passed as the
 * brightness argument with contrast fixed at 1.0.
 */
class EditBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public EditBrightnessSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each change starts from baseBitmap, not from the last result, so dragging back and forth
        // does not stack. For example, progress 40 gives brightness 15.
        this.activity.botImage.setImageBitmap(EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, 1.0f, progress - 25));
        System.out.println("@@@@@@@@@@@@ brightnessprog in seekbar " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.brightnessTouched = true;
        // The base is rebuilt only if the contrast or saturation slider was used last.
        if (this.activity.contrastTouched || this.activity.saturationTouched) {
            this.activity.baseBitmap = this.activity.previewBitmap.copy(this.activity.previewBitmap.getConfig(), true);
            // Contrast and saturation are applied to the copy. Brightness is only drawn over it,
            // as later progress changes redraw it.
            this.activity.baseBitmap = EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, ((float) ((this.activity.contrastSeek.getProgress() / 2) + 75)) / 100.0f, 1.0f);
            // For example, saturation progress 256 gives 1.0, the value the reset button restores.
            this.activity.baseBitmap = EditActivity.applySaturation(this.activity, this.activity.baseBitmap, this.activity.saturationSeek.getProgress() / 256.0f);
            this.activity.botImage.setImageBitmap(EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, 1.0f, this.activity.brightSeek.getProgress() - 25));
            // Clearing both flags lets the next brightness drag reuse this base instead of
            // rebuilding it.
            this.activity.saturationTouched = false;
            this.activity.contrastTouched = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The brightness at release is stored as the edited image.
        this.activity.editedBitmap = EditActivity.changeBitmapContrastBrightness(this.activity.baseBitmap, 1.0f, this.activity.brightSeek.getProgress() / 2.0f);
    }
}
