package com.dalladex.photosuiteditor.activities;

import android.view.View;

/**
 * Hides the ad prompt dialog without showing an ad.
 */
class EditActivity$13 implements View.OnClickListener {
    public final EditActivity activity;

    public EditActivity$13(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.adDialogLayout.setVisibility(4);
    }
}
