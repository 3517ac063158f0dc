/*
 * Rotates the crop view by 90 degrees per tap, after a 100 ms delay during which the rotate button
 * is shown highlighted. The posted task then restores the button's normal color.
 */
package com.dalladex.photosuiteditor.activities;

import android.os.Handler;
import android.view.View;

import com.dalladex.photosuiteditor.R;

class SelectSuitCategoryRotateClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryRotateClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.rotateButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.cropImageView.rotateImage(90);
                activity.rotateButton.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            }
        }, 100);
        // This line runs right away, before the posted rotation, and it requires sourceBitmap to
        // be set.
        System.out.println("###################" + activity.sourceBitmap.getWidth() + " ### &&&&&&&&& " + activity.sourceBitmap.getHeight());
    }
}
