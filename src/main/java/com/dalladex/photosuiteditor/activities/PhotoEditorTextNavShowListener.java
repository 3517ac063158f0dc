/*
 * Whenever the text bar reports an item shown, this listener calls setShow(true) on the activity's
 * textNavigation and does not read the model.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class PhotoEditorTextNavShowListener implements MeowBottomNavigation.ShowListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorTextNavShowListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem text");
        this.activity.textNavigation.setShow(true);
    }
}
