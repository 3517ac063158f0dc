/*
 * Handles a tap on the couple screen's rotate button: the button is tinted trans_color at once,
 * and 100 ms later, on the thread that handled the tap, the crop view turns the image by 90
 * degrees and the button goes back to white.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;

class CoupleRotateCropClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleRotateCropClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rotateButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.cropImageView.rotateImage(90);
                activity.rotateButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }, 100L);
    }
}
