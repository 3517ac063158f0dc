/*
 * Switches the crop view to free-form cropping by turning off the fixed aspect ratio. It also
 * swaps the button highlights so the free-size button shows as selected and the square button does
 * not, the reverse of the square listener.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.R;

class SelectSuitCategoryFreeSizeClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryFreeSizeClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(false);
        activity.squareButton.setBackgroundColor(activity.getResources().getColor(R.color.trans));
        activity.freeSizeButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
    }
}
