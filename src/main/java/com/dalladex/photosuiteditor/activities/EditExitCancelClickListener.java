/*
 * Dismisses the exit confirmation overlay by making it invisible, which leaves the activity open.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class EditExitCancelClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditExitCancelClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitLayout.setVisibility(4);
    }
}
