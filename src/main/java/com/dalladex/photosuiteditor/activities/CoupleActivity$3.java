package com.dalladex.photosuiteditor.activities;

import android.view.View;

/**
 * Exit confirmation: hides the exit prompt and closes the activity.
 */
class CoupleActivity$3 implements View.OnClickListener {
    public final CoupleActivity this$0;

    public CoupleActivity$3(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.exitLayout.setVisibility(4);
        this.this$0.finish();
    }
}
