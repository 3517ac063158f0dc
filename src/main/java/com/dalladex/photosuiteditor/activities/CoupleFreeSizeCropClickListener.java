/*
 * Unlocks the crop box's aspect ratio and moves the highlight from the square button (set to
 * white) to the free-size button (set to trans_color).
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.R;

class CoupleFreeSizeCropClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleFreeSizeCropClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(false);
        activity.squareButton.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.freeSizeButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
    }
}
