package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

/**
 * Marks the background bar as shown when it reports an item shown.
 */
class PhotoEditorActivity$15 implements MeowBottomNavigation.ShowListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$15(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem linear_bg");
        this.activity.bgNavigation.setShow(true);
    }
}
