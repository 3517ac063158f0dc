package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

import com.dalladex.photosuiteditor.R;

/**
 * Flip button for the left image.
 */
class CoupleLeftFlipClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleLeftFlipClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens without a left image; otherwise the flip state and button icon toggle.
     */
    @Override
    public void onClick(View view) {
        // A null drawable means no left image has been picked yet.
        if (activity.menImageView.getDrawable() == null) {
            Toast.makeText(activity.getApplicationContext(), "Please select left image", 0).show();
        } else {
            // boyFlipped holds the current mirror state and each tap inverts it. The icon is
            // flip_boy_2 when unflipped and flip_boy_1 when flipped.
            if (activity.boyFlipped) {
                activity.boyFlipped = Boolean.FALSE;
                activity.flipBoyButton.setImageResource(R.drawable.flip_boy_2);
            } else {
                activity.boyFlipped = Boolean.TRUE;
                activity.flipBoyButton.setImageResource(R.drawable.flip_boy_1);
            }

            // The working copy, the original and the edited copy are all flipped, so the edited
            // bitmap is shown mirrored and later slider previews and rebuilds stay mirrored.
            activity.menTempBitmap = activity.flip(activity.menTempBitmap, 2);
            activity.menSourceBitmap = activity.flip(activity.menSourceBitmap, 2);
            activity.menEditedBitmap = activity.flip(activity.menEditedBitmap, 2);
            activity.menImageView.setImageBitmap(activity.menEditedBitmap);
        }
    }
}
