/*
 * Hides the exit panel and then finishes the couple screen.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class CoupleExitConfirmClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleExitConfirmClickListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitLayout.setVisibility(4);
        this.activity.finish();
    }
}
