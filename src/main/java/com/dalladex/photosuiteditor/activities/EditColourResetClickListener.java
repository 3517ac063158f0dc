/*
 * Resets the colour adjustments on the edit screen: the image, the three sliders and the image
 * matrix go back to their defaults, and the reset button shows trans_color for 500 ms before
 * switching to trans.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;

class EditColourResetClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditColourResetClickListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSeekLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.trans_color));
        // All three fields now point to the same previewBitmap object, so later slider edits start
        // from the unedited preview.
        this.activity.baseBitmap =this.activity.workingBitmap = this.activity.previewBitmap;
        // These are the neutral positions for the formulas in EditBrightnessSeekBarListener:
        // brightness 25 - 25 = 0, contrast (50/2 + 75)/100 = 1.0 and saturation 256/256 = 1.0.
        this.activity.brightSeek.setProgress(25);
        this.activity.contrastSeek.setProgress(50);
        this.activity.saturationSeek.setProgress(255+1);
        this.activity.botImage.setImageMatrix(this.activity.mMatrix);
        this.activity.botImage.setImageBitmap(this.activity.previewBitmap);
        this.activity.colorsLayout.setVisibility(View.VISIBLE);
        this.activity.uiHandler = new Handler();
        this.activity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditColourResetClickListener.this.activity.resetSeekLayout.setBackgroundColor(EditColourResetClickListener.this.activity.getResources().getColor(R.color.trans));
            }
        }, 500);
    }
}
