package com.dalladex.photosuiteditor.activities;

import android.graphics.BitmapFactory;
import android.view.View;

/**
 * Applies the selected downloaded suit from the local image database, scaled to the screen size.
 */
class CoupleDownloadedSuitClickListener implements View.OnClickListener {
    public final CoupleActivity this$0;

    public CoupleDownloadedSuitClickListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.downloadLayout.setVisibility(4);
        // Nothing happens when the suit is not downloaded, apart from hiding the download panel.
        if (this.this$0.checkSuitsDownloaded(this.this$0.suitName)) {
            // The database key matches the drawable naming, suitName + "_" + 1-based position.
            byte[] bigImageWithPosition = this.this$0.dataBase.getBigImageWithPosition(this.this$0.suitName + "_" + (this.this$0.selectedPosition + 1));
            if (bigImageWithPosition != null) {
                this.this$0.currentBitmap = BitmapFactory.decodeByteArray(bigImageWithPosition, 0, bigImageWithPosition.length);
                this.this$0.currentBitmap = this.this$0.resizeImageToNewSize(this.this$0.currentBitmap, this.this$0.screenWidth, this.this$0.screenHeight);
                this.this$0.frameImageView.setImageBitmap(this.this$0.currentBitmap);
                this.this$0.suitsLayout.setVisibility(4);
                this.this$0.bottomNavigation.hide();
                return;
            }
            // If no image is stored for that position, only the suit list closes; the frame stays
            // unchanged.
            this.this$0.suitsLayout.setVisibility(4);
        }
    }
}
