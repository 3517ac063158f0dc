package com.dalladex.photosuiteditor.activities;

import android.view.View;

/**
 * Closes the ad prompt dialog without showing an ad.
 */
class SelectSuitCategory$17 implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategory$17(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.adDailogLayout.setVisibility(4);
    }
}
