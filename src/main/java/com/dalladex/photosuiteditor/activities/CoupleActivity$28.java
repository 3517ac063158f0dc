package com.dalladex.photosuiteditor.activities;

import android.view.View;

class CoupleActivity$28 implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleActivity$28(CoupleActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the ad dialog panel; a visibility value of 4 is INVISIBLE.
     */
    @Override
    public void onClick(View view) {
        activity.adDialogLayout.setVisibility(4);
    }
}
