package com.dalladex.photosuiteditor.activities;

import android.view.View;

class CoupleExitCancelClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleExitCancelClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A visibility value of 4 is View.INVISIBLE, which hides the exit panel but keeps its
        // layout space.
        activity.exitLayout.setVisibility(4);
    }
}
