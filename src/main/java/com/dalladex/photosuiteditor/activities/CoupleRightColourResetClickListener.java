/*
 * Undoes every adjustment on the right image and briefly highlights the reset control. It restores
 * the image matrix and bitmap, sets the sliders back to their starting values, and swaps the
 * highlight colour back to trans after 500 ms on a new handler.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;

class CoupleRightColourResetClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleRightColourResetClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets the right image: the working, edited and original references all point to
     * womenSourceBitmap, and the sliders return to their defaults (brightness 25, contrast 50,
     * saturation 256).
     */
    @Override
    public void onClick(View view) {
        // The trans_color highlight gives feedback for the tap and is replaced by the delayed
        // runnable below.
        activity.resetSeekLayout1.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
        // All three fields now share one bitmap object. The slider listeners copy
        // womenSourceBitmap before editing, which keeps this shared object unchanged.
        activity.womenTempBitmap = activity.womenEditedBitmap = activity.womenSourceBitmap;
        activity.brightSeek1.setProgress(25);
        activity.contrastSeek1.setProgress(50);
        activity.saturationSeek1.setProgress(256);
        activity.womenImageView.setImageMatrix(CoupleActivity.getDefaultMatrix(activity));
        activity.womenImageView.setImageBitmap(activity.womenSourceBitmap);
        activity.colorsLayout1.setVisibility(0);
        // activity.handler is replaced, and the erase listeners post to whatever handler is
        // current.
        activity.handler = new Handler();
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.resetSeekLayout1.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            }
        }, 500L);
    }
}
