/*
 * Locks the crop view to a fixed aspect ratio, highlights the square button and clears the
 * free-size highlight, the reverse of the free-size listener.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.R;

class SelectSuitCategorySquareClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategorySquareClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(true);
        activity.squareButton.setBackgroundColor(activity.getResources().getColor(R.color.trans_color));
        activity.freeSizeButton.setBackgroundColor(activity.getResources().getColor(R.color.trans));
    }
}
