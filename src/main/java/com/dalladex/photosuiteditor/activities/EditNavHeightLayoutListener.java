/*
 * Records the bottom navigation's measured height into bottomNavHeight from a layout callback,
 * once a measure pass has given the view a size.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.ViewTreeObserver;

class EditNavHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditActivity activity;

    public EditNavHeightLayoutListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.bottomNavigation.getMeasuredWidth();
        // Before the first layout pass the measured height is 0, so reading it here rather than at
        // creation gives the real value.
        this.activity.bottomNavHeight = this.activity.bottomNavigation.getMeasuredHeight();
        System.out.println("@@@@@@@@@@@@@@ height " + this.activity.bottomNavHeight);
    }
}
