/*
 * Drives the left image's saturation slider. While dragging, it previews saturation on menBitmap.
 * On touch start it can rebuild menBitmap from the original with the current contrast and
 * brightness, and on release it keeps the saturated result as menEditedBitmap for later steps such
 * as erase.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

class CoupleLeftSaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity activity;

    public CoupleLeftSaturationSeekBarListener(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The factor is the slider progress over 256: 256 gives 1.0 and 128 gives 0.5. It reads
        // saturationSeek rather than the callback's value.
        this.activity.menImageView.setImageBitmap(CoupleActivity.applySaturation(this.activity, this.activity.menBitmap, this.activity.saturationSeek.getProgress() / 256.0f));
        System.out.println("@@@@@@@@@@@@ progress " + i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.menEdited = true;
        // The rebuild happens only when either picked flag is set, and both flags are cleared
        // afterwards, so later touches reuse menBitmap as it is.
        if (this.activity.womenPicked || this.activity.menPicked) {
            this.activity.menBitmap = this.activity.menSourceBitmap.copy(this.activity.menSourceBitmap.getConfig(), true);
            // Contrast maps progress p to (75 + p/2)/100, so 50 gives 1.0. Brightness on the next
            // lines is progress/2, so 25 gives 12.5.
            float progress = (float) (75 + (this.activity.contrastSeek.getProgress() / 2));
            this.activity.menBitmap = CoupleActivity.changeBitmapContrastBrightness(this.activity.menBitmap, progress / 100.0f, 1.0f);
            this.activity.menBitmap = CoupleActivity.changeBitmapContrastBrightness(this.activity.menBitmap, 1.0f, this.activity.brightSeek.getProgress() / 2.0f);
            this.activity.menImageView.setImageBitmap(this.activity.menBitmap);
            this.activity.menImageView.setImageBitmap(CoupleActivity.applySaturation(this.activity, this.activity.menBitmap, this.activity.saturationSeek.getProgress() / 256.0f));
            this.activity.menPicked = false;
            this.activity.womenPicked = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.menEditedBitmap = CoupleActivity.applySaturation(this.activity, this.activity.menBitmap, this.activity.saturationSeek.getProgress() / 256.0f);
    }
}
