package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

/**
 * Marks the navigation bar as shown whenever an item is shown.
 */
class CoupleBottomNavShowListener implements MeowBottomNavigation.ShowListener {
    public final CoupleActivity this$0;

    public CoupleBottomNavShowListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem");
        this.this$0.bottomNavigation.setShow(true);
    }
}
