/*
 * Measures the bottom navigation once it has been laid out and keeps its height in bgHeightOffset
 * for the activity.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.ViewTreeObserver;

class CoupleNavHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CoupleActivity activity;

    public CoupleNavHeightLayoutListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters itself first, so the measurement runs only on the first layout
        // pass.
        this.activity.bottomNavigation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.bgHeightOffset = this.activity.bottomNavigation.getMeasuredHeight();
        System.out.println("@@@@@@@@@@@@@ width " + this.activity.screenWidth + " height " + this.activity.screenHeight);
    }
}
