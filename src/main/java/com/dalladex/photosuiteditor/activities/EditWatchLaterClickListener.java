/*
 * Handles a click by hiding the activity's ad dialog layout; 4 is View.INVISIBLE, so the layout
 * keeps its space.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class EditWatchLaterClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditWatchLaterClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.adDialogLayout.setVisibility(4);
    }
}
