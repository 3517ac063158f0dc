package com.dalladex.photosuiteditor.activities;

import android.view.View;
import android.widget.Toast;

class CoupleActivity$23 implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleActivity$23(CoupleActivity activity) {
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
