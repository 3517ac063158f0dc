/*
 * Whenever the main bottom bar reports an item shown, this listener calls setShow(true) on the
 * activity's bottomNavigation and does not read the model.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class PhotoEditorBottomNavShowListener implements MeowBottomNavigation.ShowListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorBottomNavShowListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem linear_bottom");
        this.activity.bottomNavigation.setShow(true);
    }
}
