/*
 * Closes the rewarded-ad offer on the couple screen by making its dialog layout INVISIBLE, without
 * unlocking anything.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class CoupleWatchLaterClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleWatchLaterClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adDialogLayout.setVisibility(4);
    }
}
