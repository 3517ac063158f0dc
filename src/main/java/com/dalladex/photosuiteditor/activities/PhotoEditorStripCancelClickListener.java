/*
 * Closes the background-selection strip and returns to the panel it came from, chosen by the
 * category label. "Backgrounds", in any letter case, brings back the background navigation, and
 * any other label brings back the filters navigation. Both paths show the bottom bar again and
 * collapse the chosen navigation 100 ms later through a handler kept on the activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

class PhotoEditorStripCancelClickListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.bgSelectionLayout.setVisibility(View.INVISIBLE);
        // Case-insensitive, so "backgrounds" or "BACKGROUNDS" also takes the background branch.
        if(!activity.categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) 
        {
            activity.bottomNavigation.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.bgSelectionLayout.setVisibility(View.INVISIBLE);
            activity.filtersNavigation.setVisibility(View.VISIBLE);
            activity.filtersLayout.setVisibility(View.VISIBLE);
            activity.hideHandler = new Handler();
            // hide() is posted instead of called directly, so it runs on the UI thread after the
            // panel has just been made visible.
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

            // Overwrites any handler left on the activity by an earlier close, and this branch
            // mirrors the filters one.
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

    public PhotoEditorStripCancelClickListener(PhotoEditorActivity aphotoeditoractivity)
    {
        activity = aphotoeditoractivity;
    }
}
