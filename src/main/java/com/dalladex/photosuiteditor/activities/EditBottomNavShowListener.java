/*
 * When the bottom navigation reports that an item is shown, sets the show flag on the edit
 * screen's navigation bar to true and prints the event to standard output.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class EditBottomNavShowListener implements MeowBottomNavigation.ShowListener {
    public final EditActivity activity;

    public EditBottomNavShowListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onshowitem");
        this.activity.bottomNavigation.setShow(true);
    }
}
