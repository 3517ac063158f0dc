/*
 * Dismisses the rewarded-ad prompt by hiding its dialog layout; no ad is shown and no reward is
 * stored for the suit.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class SelectSuitCategoryWatchLaterClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryWatchLaterClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.adDailogLayout.setVisibility(View.INVISIBLE);
    }
}
