/*
 * Whenever the filters bar reports an item shown, this listener calls setShow(true) on the
 * activity's filtersNavigation and does not read the model.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class PhotoEditorFiltersNavShowListener implements MeowBottomNavigation.ShowListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorFiltersNavShowListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem linear_filter");
        this.activity.filtersNavigation.setShow(true);
    }
}
