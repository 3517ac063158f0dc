package com.dalladex.photosuiteditor.activities;

import android.view.View;

/**
 * Cancel on the exit prompt: hides the prompt and keeps the activity open.
 */
class CoupleExitCancelClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleExitCancelClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE hides the exit panel but keeps its layout space.
        activity.exitLayout.setVisibility(View.INVISIBLE);
    }
}
