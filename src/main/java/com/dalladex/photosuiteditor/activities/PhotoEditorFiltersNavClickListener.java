/*
 * Handles taps on the filters bar. Ids 1, 2 and 3 pick the Light, Effects or Texture category with
 * 30, 20 and 16 buttons, keep the filter bar visible, hide the main and background bars, and show
 * the button strip. The choice is stored in bgCategory and buttonCount, the same activity fields
 * the background bar writes. The tail then empties both containers and calls createBgButtons with
 * those fields, while unknown ids return after only hiding the opacity seek bar.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class PhotoEditorFiltersNavClickListener implements MeowBottomNavigation.ClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorFiltersNavClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model item) {
        System.out.println("@@@@@@@@@@@@@ onClickItem");
        this.activity.opacitySeekBar.setVisibility(View.INVISIBLE);
        switch (item.getId()) {
            case 1:
                this.activity.bgCategory = "Light";
                // This overwrites any category and count the background bar stored earlier,
                // because both bars share these fields.
                this.activity.buttonCount = 30;
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.VISIBLE);
                this.activity.filtersLayout.setVisibility(View.VISIBLE);
                this.activity.bgSelectionLayout.setVisibility(View.VISIBLE);
                this.activity.bgScrollView.setVisibility(View.VISIBLE);
                this.activity.bgNavigation.setVisibility(View.INVISIBLE);
                this.activity.bgLayout.setVisibility(View.INVISIBLE);
                // The blur seek bar is hidden here because the background bar's Blur option may
                // have left it visible.
                this.activity.blurSeekBar.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.activity.bgCategory = "Effects";
                this.activity.buttonCount = 20;
                this.activity.bgSelectionLayout.setVisibility(View.VISIBLE);
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.bgScrollView.setVisibility(View.VISIBLE);
                this.activity.blurSeekBar.setVisibility(View.INVISIBLE);
                this.activity.opacitySeekBar.setVisibility(View.INVISIBLE);
                this.activity.bgNavigation.setVisibility(View.INVISIBLE);
                this.activity.bgLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.VISIBLE);
                this.activity.filtersLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.activity.bgCategory = "Texture";
                this.activity.buttonCount = 16;
                this.activity.bgSelectionLayout.setVisibility(View.VISIBLE);
                this.activity.bottomNavigation.setVisibility(View.INVISIBLE);
                this.activity.bottomLayout.setVisibility(View.INVISIBLE);
                this.activity.bgScrollView.setVisibility(View.VISIBLE);
                this.activity.blurSeekBar.setVisibility(View.INVISIBLE);
                this.activity.bgNavigation.setVisibility(View.INVISIBLE);
                this.activity.bgLayout.setVisibility(View.INVISIBLE);
                this.activity.filtersNavigation.setVisibility(View.VISIBLE);
                this.activity.filtersLayout.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        // Only ids 1 to 3 reach this point. Emptying both containers first means that switching
        // from Light (30) to Texture (16) does not leave Light's buttons on screen.
        this.activity.bgButtonsLayout.removeAllViews();
        this.activity.bgScrollView.removeAllViews();
        this.activity.createBgButtons(this.activity.buttonCount, this.activity.bgCategory);
    }
}
