/*
 * Runs when leaving the editor is confirmed: it tints the back button and its label with the
 * selected color and clears the back layout's background. It then hides the exit prompt and
 * finishes the activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.content.res.Resources;
import android.view.View;

import ui.helpers.view.style.EditorViewHelper;

import com.dalladex.photosuiteditor.R;

class PhotoEditorExitYesClickListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        EditorViewHelper.tintImageButton(activity, R.color.selected_color, activity.backButton);
        android.widget.TextView textview = activity.backText;
        Resources resources = activity.getResources();
        int j = R.color.selected_color;
        textview.setTextColor(resources.getColor(j));
        EditorViewHelper.setLayoutBackground(activity, R.color.trans, activity.backLayout);
        // 4 equals View.INVISIBLE, so the prompt keeps its layout space while hidden.
        activity.exitLayout.setVisibility(4);
        activity.finish();
    }

    public final PhotoEditorActivity activity;

    public PhotoEditorExitYesClickListener(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
