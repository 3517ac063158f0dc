package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

/**
 * Gallery button for the left image. It shares openGallery with the right side, and only
 * selectedSide tells the two apart.
 */
class CoupleLeftImagePickClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleLeftImagePickClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * selectedSide is set before opening the gallery so the picked image goes to the left side.
     */
    @Override
    public void onClick(View view) {
        activity.selectedSide = 1;
        Toast.makeText(activity, "Please take any Person Image", 1).show();
        activity.openGallery();
    }
}
