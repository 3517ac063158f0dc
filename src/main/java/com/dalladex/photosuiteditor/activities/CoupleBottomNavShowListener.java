/*
 * When the bottom navigation reports a shown item, the couple screen marks its bar as shown with
 * setShow(true).
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class CoupleBottomNavShowListener implements MeowBottomNavigation.ShowListener {
    public final CoupleActivity activity;

    public CoupleBottomNavShowListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem");
        this.activity.bottomNavigation.setShow(true);
    }
}
