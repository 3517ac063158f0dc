/*
 * Confirms leaving the editor: it hides the exit confirmation overlay and then finishes the
 * activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class EditExitConfirmClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditExitConfirmClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitLayout.setVisibility(4);
        this.activity.finish();
    }
}
