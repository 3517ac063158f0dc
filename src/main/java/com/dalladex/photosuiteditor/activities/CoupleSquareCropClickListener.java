/*
 * Switches the couple crop view to a fixed aspect ratio when the square button is tapped, and
 * moves the highlight so that square shows trans_color and free size shows white.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.R;

class CoupleSquareCropClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleSquareCropClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(true);
        activity.squareButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
        activity.freeSizeButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }
}
