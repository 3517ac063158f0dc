/*
 * Whenever the background bar reports an item shown, this listener calls setShow(true) on the
 * activity's bgNavigation and does not read the model.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class PhotoEditorBgNavShowListener implements MeowBottomNavigation.ShowListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorBgNavShowListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem linear_bg");
        this.activity.bgNavigation.setShow(true);
    }
}
