/*
 * Flips the right image when a drawable is shown. Each tap toggles girlFlipped and swaps the
 * button icon. The working, original and edited bitmaps all go through activity.flip with mode 2,
 * and the edited one is displayed.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

import com.dalladex.photosuiteditor.R;

class CoupleRightFlipClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleRightFlipClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.womenImageView.getDrawable() == null) {
            Toast.makeText(activity.getApplicationContext(), "Please select right image", 0).show();
        } else {
            // The flag alternates with each tap, and flip_girl_1 marks the flipped state.
            if (activity.girlFlipped) {
                activity.girlFlipped = Boolean.FALSE;
                activity.flipGirlButton.setImageResource(R.drawable.flip_girl_2);
            } else {
                activity.girlFlipped = Boolean.TRUE;
                activity.flipGirlButton.setImageResource(R.drawable.flip_girl_1);
            }

            // All three bitmaps are transformed together so that slider rebuilds from
            // womenSourceBitmap keep the same orientation as the display.
            activity.womenTempBitmap = activity.flip(activity.womenTempBitmap, 2);
            activity.womenSourceBitmap = activity.flip(activity.womenSourceBitmap, 2);
            activity.womenEditedBitmap = activity.flip(activity.womenEditedBitmap, 2);
            activity.womenImageView.setImageBitmap(activity.womenEditedBitmap);
        }
    }
}
