/*
 * Hides the download panel. When the current suit set is downloaded and the app is in the
 * foreground, it then moves on: couple suits open CoupleActivity, and other suits slide up the
 * camera and gallery chooser.
 */
package com.dalladex.photosuiteditor.activities;

import android.content.Intent;
import android.view.View;

class SelectSuitCategoryCloseDownloadClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryCloseDownloadClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        activity.downloadLayout.setVisibility(View.INVISIBLE);
        // If the download check fails or the app is in the background, only the panel is hidden
        // and the user stays on this screen.
        if (activity.checkSuitsDownloaded(activity.suitName) && !activity.isApplicationSentToBackground(activity.getApplicationContext())) {
            if (activity.catName.equalsIgnoreCase("couple")) {
                Intent intent = new Intent(activity, CoupleActivity.class);
                // The position goes out 1-based, so a selectedPosition of 0 is sent as value 1.
                intent.putExtra("value", activity.selectedPosition + 1);
                intent.putExtra("size", activity.size);
                intent.putExtra("trendy_size", activity.trendySize);
                intent.putExtra("name", activity.suitName);
                intent.putExtra("basicOrTrendy", activity.styleType);
                // FLAG_ACTIVITY_REORDER_TO_FRONT reuses an existing
                // CoupleActivity instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                // Finishing drops this screen from the back stack, and the return skips the
                // chooser below.
                activity.finish();
                return;
            }
            activity.camGalleryLayout.startAnimation(activity.slideup);
            activity.camGalleryLayout.setVisibility(View.VISIBLE);
        }
    }
}
