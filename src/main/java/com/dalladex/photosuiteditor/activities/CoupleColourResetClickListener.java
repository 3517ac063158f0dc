package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;

/**
 * Reset button: restores the selected side's bitmap and sets the brightness, contrast and
 * saturation sliders back to their defaults.
 */
class CoupleColourResetClickListener implements View.OnClickListener {
    public final CoupleActivity this$0;

    public CoupleColourResetClickListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.resetSeekLayout.setBackgroundColor(this.this$0.getResources().getColor(R.color.trans_color));
        // selectedSide 1 is the men image; any other value resets the women image.
        if (this.this$0.selectedSide == 1) {
            this.this$0.menTempBitmap = this.this$0.menEditedBitmap = this.this$0.menSourceBitmap;
            this.this$0.brightSeek.setProgress(25);
            this.this$0.contrastSeek.setProgress(50);
            // 256 is the neutral saturation, since the listeners divide by 256 (256 / 256 = 1.0).
            this.this$0.saturationSeek.setProgress(256);
            this.this$0.menImageView.setImageMatrix(CoupleActivity.getMatrix(this.this$0));
            this.this$0.menImageView.setImageBitmap(this.this$0.menSourceBitmap);
        } else {
            // The women side is restored from womenSourceBitmap.
            this.this$0.womenTempBitmap = this.this$0.womenEditedBitmap = this.this$0.womenSourceBitmap;
            this.this$0.brightSeek.setProgress(25);
            this.this$0.contrastSeek.setProgress(50);
            this.this$0.saturationSeek.setProgress(256);
            this.this$0.womenImageView.setImageMatrix(this.this$0.mMatrix2);
            this.this$0.womenImageView.setImageBitmap(this.this$0.womenSourceBitmap);
        }
        this.this$0.colorsLayout.setVisibility(0);
        // Flashes the reset control: its background switches back after 500 ms.
        this.this$0.handler = new Handler();
        this.this$0.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CoupleActivity activity = CoupleColourResetClickListener.this.this$0;
                activity.resetSeekLayout.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            }
        }, 500);
    }
}
