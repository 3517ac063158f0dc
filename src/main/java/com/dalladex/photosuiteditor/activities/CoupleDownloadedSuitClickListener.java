/*
 * Opens a downloaded suit. The download panel is hidden, and if the suit is downloaded its large
 * image is read from the database, decoded, scaled to the screen size and shown in the frame. The
 * suits panel and the bottom bar are then hidden.
 */
package com.dalladex.photosuiteditor.activities;

import android.graphics.BitmapFactory;
import android.view.View;

class CoupleDownloadedSuitClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleDownloadedSuitClickListener(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.downloadLayout.setVisibility(4);
        if (this.activity.checkSuitsDownloaded(this.activity.suitName)) {
            // The key is the suit name plus the one-based position; for example, position 0 of
            // suit "couple" reads "couple_1".
            byte[] bigImageWithPosition = this.activity.dataBase.getBigImageWithPosition(this.activity.suitName + "_" + (this.activity.selectedPosition + 1));
            // With no stored bytes, only the suits panel is hidden and the bar stays up.
            if (bigImageWithPosition != null) {
                this.activity.currentBitmap = BitmapFactory.decodeByteArray(bigImageWithPosition, 0, bigImageWithPosition.length);
                this.activity.currentBitmap = this.activity.resizeImageToNewSize(this.activity.currentBitmap, this.activity.screenWidth, this.activity.screenHeight);
                this.activity.frameImageView.setImageBitmap(this.activity.currentBitmap);
                this.activity.suitsLayout.setVisibility(4);
                this.activity.bottomNavigation.hide();
                return;
            }
            this.activity.suitsLayout.setVisibility(4);
        }
    }
}
