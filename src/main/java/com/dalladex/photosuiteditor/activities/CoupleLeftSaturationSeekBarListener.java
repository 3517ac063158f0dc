package com.dalladex.photosuiteditor.activities;

import android.widget.SeekBar;

/**
 * Saturation slider listener for the men image.
 */
class CoupleLeftSaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CoupleActivity this$0;

    public CoupleLeftSaturationSeekBarListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Saturation always starts from menBitmap, so the effect does not build up while dragging.
        // Progress 128 gives 0.5.
        this.this$0.menImageView.setImageBitmap(CoupleActivity.applySaturation(this.this$0, this.this$0.menBitmap, this.this$0.saturationSeek.getProgress() / 256.0f));
        System.out.println("@@@@@@@@@@@@ progress " + i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.this$0.menEdited = true;
        // On the first drag after a new image is picked, menBitmap is rebuilt from the display
        // copy with the current contrast and brightness, then the pick flags are cleared.
        if (this.this$0.womenPicked || this.this$0.menPicked) {
            this.this$0.menBitmap = this.this$0.menSourceBitmap.copy(this.this$0.menSourceBitmap.getConfig(), true);
            // Contrast progress maps to a 75 to 100 scale before dividing by 100. For example,
            // progress 50 gives 75 + 25 = 100, so a factor of 1.0.
            float progress = (float) (75 + (this.this$0.contrastSeek.getProgress() / 2));
            this.this$0.menBitmap = CoupleActivity.changeBitmapContrastBrightness(this.this$0.menBitmap, progress / 100.0f, 1.0f);
            // Brightness is progress / 2, so the default 25 gives 12.5.
            this.this$0.menBitmap = CoupleActivity.changeBitmapContrastBrightness(this.this$0.menBitmap, 1.0f, this.this$0.brightSeek.getProgress() / 2.0f);
            this.this$0.menImageView.setImageBitmap(this.this$0.menBitmap);
            this.this$0.menImageView.setImageBitmap(CoupleActivity.applySaturation(this.this$0, this.this$0.menBitmap, this.this$0.saturationSeek.getProgress() / 256.0f));
            this.this$0.menPicked = false;
            this.this$0.womenPicked = false;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The saturated result is kept as the display bitmap for the other edits.
        this.this$0.menEditedBitmap = CoupleActivity.applySaturation(this.this$0, this.this$0.menBitmap, this.this$0.saturationSeek.getProgress() / 256.0f);
    }
}
