package com.dalladex.photosuiteditor.activities;

import android.view.View;

/**
 * Confirms exit by hiding the dialog and closing the activity.
 */
class EditActivity$3 implements View.OnClickListener {
    public final EditActivity activity;

    public EditActivity$3(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitLayout.setVisibility(4);
        this.activity.finish();
    }
}
