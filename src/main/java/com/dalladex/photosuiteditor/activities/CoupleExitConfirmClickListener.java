package com.dalladex.photosuiteditor.activities;

import android.view.View;

/**
 * Exit confirmation: hides the exit prompt and closes the activity.
 */
class CoupleExitConfirmClickListener implements View.OnClickListener {
    public final CoupleActivity this$0;

    public CoupleExitConfirmClickListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.exitLayout.setVisibility(4);
        this.this$0.finish();
    }
}
