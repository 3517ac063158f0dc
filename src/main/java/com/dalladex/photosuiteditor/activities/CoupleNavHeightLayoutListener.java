package com.dalladex.photosuiteditor.activities;

import android.view.ViewTreeObserver;

/**
 * One-time layout listener: records the navigation bar's measured height after the first layout
 * pass.
 */
class CoupleNavHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CoupleActivity this$0;

    public CoupleNavHeightLayoutListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the listener runs only once; later layouts do not overwrite
        // bgHeightOffset.
        this.this$0.bottomNavigation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.this$0.bgHeightOffset = this.this$0.bottomNavigation.getMeasuredHeight();
        System.out.println("@@@@@@@@@@@@@ width " + this.this$0.screenWidth + " height " + this.this$0.screenHeight);
    }
}
