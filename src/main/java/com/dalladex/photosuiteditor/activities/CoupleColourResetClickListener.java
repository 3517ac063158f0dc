/*
 * Undoes the colour edits on the selected side. All three working bitmaps of that side are pointed
 * back at its source bitmap, the three sliders return to their defaults and the side's image
 * matrix is restored. The reset button's background is highlighted for 500 ms.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;

class CoupleColourResetClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleColourResetClickListener(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetSeekLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.trans_color));
        // selectedSide 1 is the men side; any other value resets the women side.
        if (this.activity.selectedSide == 1) {
            this.activity.menTempBitmap = this.activity.menEditedBitmap = this.activity.menSourceBitmap;
            // The defaults map to neutral values: brightness 25 gives 25/2 = 12.5, contrast 50
            // gives (50/2 + 75)/100 = 1.0, and saturation 256 gives 256/256 = 1.0. A change in
            // progress fires the sliders' change listeners.
            this.activity.brightSeek.setProgress(25);
            this.activity.contrastSeek.setProgress(50);
            this.activity.saturationSeek.setProgress(256);
            // The men side takes its matrix from getMatrix, while the women side below reuses
            // mMatrix2.
            this.activity.menImageView.setImageMatrix(CoupleActivity.getMatrix(this.activity));
            this.activity.menImageView.setImageBitmap(this.activity.menSourceBitmap);
        } else {
            // The women side is restored from womenSourceBitmap.
            this.activity.womenTempBitmap = this.activity.womenEditedBitmap = this.activity.womenSourceBitmap;
            this.activity.brightSeek.setProgress(25);
            this.activity.contrastSeek.setProgress(50);
            this.activity.saturationSeek.setProgress(256);
            this.activity.womenImageView.setImageMatrix(this.activity.mMatrix2);
            this.activity.womenImageView.setImageBitmap(this.activity.womenSourceBitmap);
        }
        // The colour panel stays open after a reset.
        this.activity.colorsLayout.setVisibility(0);
        // After 500 ms the button background is switched from trans_color to trans.
        this.activity.handler = new Handler();
        this.activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.resetSeekLayout.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            }
        }, 500);
    }
}
