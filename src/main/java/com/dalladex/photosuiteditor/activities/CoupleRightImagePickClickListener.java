/*
 * Starts picking the right-hand image: it tags the side, shows a long toast asking for a person
 * photo, then opens the gallery through the activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

class CoupleRightImagePickClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleRightImagePickClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * selectedSide 2 sends the gallery result to the right side.
     */
    @Override
    public void onClick(View view) {
        activity.selectedSide = 2;
        Toast.makeText(activity, "Please take any Person Image", 1).show();
        activity.openGallery();
    }
}
