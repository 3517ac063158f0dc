/*
 * Dismisses the background-selection strip on confirm and restores the panel matching the category
 * label. "Backgrounds", in any case, reopens the background navigation, and other labels reopen
 * the filters navigation. The bottom bar is shown again in both cases, and the reopened navigation
 * is collapsed after a 100 ms delay.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

class PhotoEditorStripDoneClickListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {

        activity.bgSelectionLayout.setVisibility(View.INVISIBLE);
        // A label of "Backgrounds" in any letter case picks the else branch, and every other label
        // restores the filters panel.
        if(!activity.categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) 
        {
            activity.filtersNavigation.setVisibility(View.VISIBLE);
            activity.filtersLayout.setVisibility(View.VISIBLE);
            activity.bottomNavigation.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.bgSelectionLayout.setVisibility(View.INVISIBLE);
            activity.hideHandler = new Handler();
            // The delayed hide runs on the UI thread after the visibility changes above have been
            // made.
            activity.hideHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    activity.filtersNavigation.hide();
                }
            }, 100L);
        } else
        {
            activity.bgNavigation.setVisibility(View.VISIBLE);
            activity.bgLayout.setVisibility(View.VISIBLE);
            activity.bottomNavigation.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.bgSelectionLayout.setVisibility(View.INVISIBLE);
            // The handler is stored on the activity, replacing whatever handler was there before.
            activity.hideHandler = new Handler();
            activity.hideHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    activity.bgNavigation.hide();
                }
            }, 100L);
        }
    }


    public final PhotoEditorActivity activity;

    public PhotoEditorStripDoneClickListener(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
