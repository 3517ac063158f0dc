package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

class PhotoEditorStripDoneClickListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {

        activity.bgSelectionLayout.setVisibility(4);
        // This listener matches the one beside it: "Backgrounds", in any letter case, goes to the
        // background panel and every other category goes to filters.
        if(!activity.categoryNameText.getText().toString().equalsIgnoreCase("Backgrounds")) 
        {
            activity.filtersNavigation.setVisibility(0);
            activity.filtersLayout.setVisibility(0);
            activity.bottomNavigation.setVisibility(0);
            activity.bottomLayout.setVisibility(0);
            activity.bgSelectionLayout.setVisibility(4);
            // The filter navigation is made visible first and hidden 100 ms later, and a new
            // Handler replaces any earlier one in hideHandler.
            activity.hideHandler = new Handler();
            activity.hideHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    activity.filtersNavigation.hide();
                }
            }, 100L);
        } else
        {
            activity.bgNavigation.setVisibility(0);
            activity.bgLayout.setVisibility(0);
            activity.bottomNavigation.setVisibility(0);
            activity.bottomLayout.setVisibility(0);
            activity.bgSelectionLayout.setVisibility(4);
            // The background navigation is hidden 100 ms after being made visible.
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
