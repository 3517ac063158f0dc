/*
 * Reacts to a tap on the background bar by storing the chosen category and button count on the
 * shared PhotoEditorActivity and then changing which panels are visible. Ids 1, 2 and 4 pick
 * Patterns, Border or Color with 10, 10 and 15 buttons and hide the main and filter bars. They
 * then fall through to a shared tail that empties both button containers and calls the activity's
 * createBgButtons with bgCategory and buttonCount. Id 3 (Blur) instead shows the blur seek bar
 * over the blurred bitmap and returns early, and any other id does nothing more.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

/**
 * Background bar listener that loads pattern buttons from a folder name, with buttonCount as a
 * count parameter.
 */
class PhotoEditorBgNavClickListener implements MeowBottomNavigation.ClickListener {
    /**
     * Every branch reads and writes this activity's public views and fields; it is set once in the
     * constructor.
     */
    public final PhotoEditorActivity activity;

    public PhotoEditorBgNavClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem linear_bg");
        // This runs before the switch, so even an unknown id still hides the opacity seek bar.
        this.activity.opacitySeekBar.setVisibility(View.INVISIBLE);
        switch (model.getId()) {
            case 1:
                this.activity.bgCategory = "Patterns";
                // bgCategory and buttonCount stay on the activity, and the shared tail below
                // passes them to createBgButtons.
                this.activity.buttonCount = 10;
                this.activity.bgNavigation.setVisibility(View.VISIBLE);
                this.activity.bgLayout.setVisibility(View.VISIBLE);
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.activity.bgCategory = "Border";
                this.activity.buttonCount = 10;
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                this.activity.bgNavigation.setVisibility(View.VISIBLE);
                this.activity.bgLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Blur keeps whatever buttonCount an earlier choice left, which does not matter on
                // this path because the case returns before the rebuild.
                this.activity.bgCategory = "Blur";
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                this.activity.bgNavigation.setVisibility(View.VISIBLE);
                this.activity.bgLayout.setVisibility(View.VISIBLE);
                this.activity.bgSelectionLayout.setVisibility(View.VISIBLE);
                this.activity.bgScrollView.setVisibility(View.INVISIBLE);
                this.activity.blurSeekBar.setVisibility(View.VISIBLE);
                this.activity.backgroundImage.setImageBitmap(this.activity.blurredBitmap);
                // Progress goes back to 40 every time Blur is picked, so an earlier blur level is
                // not kept.
                this.activity.blurSeekBar.setProgress(40);
                return;
            case 4:
                this.activity.bgCategory = "Color";
                this.activity.buttonCount = 15;
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.INVISIBLE);
                this.activity.filtersLayout.setVisibility(View.INVISIBLE);
                this.activity.bgNavigation.setVisibility(View.VISIBLE);
                this.activity.bgLayout.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        // This shared tail runs only for ids 1, 2 and 4. It shows the button strip and hides the
        // blur seek bar that id 3 may have left visible.
        this.activity.bgSelectionLayout.setVisibility(View.VISIBLE);
        this.activity.bgScrollView.setVisibility(View.VISIBLE);
        this.activity.blurSeekBar.setVisibility(View.INVISIBLE);
        // Both containers are emptied before the rebuild, so the buttons of the previous category
        // are not left beside the new set. For example, moving from Color (15) to Patterns (10)
        // removes Color's buttons first.
        this.activity.bgButtonsLayout.removeAllViews();
        this.activity.bgScrollView.removeAllViews();
        this.activity.createBgButtons(this.activity.buttonCount, this.activity.bgCategory);
    }
}
