/*
 * Handles "no" on the exit prompt. It hides exitLayout and sets the back button's icon tint and
 * text to the selected_color resource and its background to the trans colour, leaving the editor
 * open.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import ui.helpers.view.style.EditorViewHelper;

import com.dalladex.photosuiteditor.R;

class PhotoEditorExitNoClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorExitNoClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        EditorViewHelper.tintImageButton(this.activity, R.color.selected_color, this.activity.backButton);
        this.activity.backText.setTextColor(this.activity.getResources().getColor(R.color.selected_color));
        this.activity.backLayout.setBackgroundResource(R.color.trans);
        this.activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
