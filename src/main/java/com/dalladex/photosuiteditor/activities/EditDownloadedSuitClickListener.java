/*
 * On tap, hides the download overlay. If the selected suit's images are in the database, it loads
 * the big image for the clicked position, scales it to the screen and shows it as the suit overlay
 * with zoom set up.
 */
package com.dalladex.photosuiteditor.activities;

import android.graphics.BitmapFactory;
import android.view.View;

class EditDownloadedSuitClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditDownloadedSuitClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.downloadLayout.setVisibility(4);
        if (this.activity.checkSuitsDownloaded(this.activity.suitName)) {
            // The key is suitName, an underscore, then the one-based position. For example,
            // clickedPosition 2 of suit "s" looks up "s_3".
            byte[] img = this.activity.database.getBigImageWithPosition(this.activity.suitName + "_" + (this.activity.clickedPosition + 1));
            if (img != null) {
                this.activity.suitBitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                this.activity.suitBitmap = this.activity.resizeImageToNewSize(this.activity.suitBitmap, this.activity.screenWidth, this.activity.screenHeight);
                this.activity.suitImage.setImageBitmap(this.activity.suitBitmap);
                this.activity.setZoomForSuit();
                // On success both the picker panel and the bottom navigation are hidden, leaving
                // the suit image in view.
                this.activity.scrollLayout.setVisibility(4);
                this.activity.bottomNavigation.hide();
                return;
            }
            // With no stored image, only the scroll panel is hidden and the suit image is left as
            // it was.
            this.activity.scrollLayout.setVisibility(4);
        }
    }
}
