/*
 * Hides the download overlay of the DownloadSuitImages task's activity and tells the user, with a
 * short toast, to check the internet connection.
 */
package com.dalladex.photosuiteditor.activities;

import android.widget.Toast;

class EditDownloadImageFailedRunnable implements Runnable {
    public final EditActivity.DownloadSuitImages images;

    public EditDownloadImageFailedRunnable(EditActivity.DownloadSuitImages downloadSuitImages) {
        this.images = downloadSuitImages;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE: the overlay is hidden without being removed from layout.
        this.images.activity.downloadLayout.setVisibility(4);
        if (this.images.activity.suitName.equalsIgnoreCase(this.images.activity.suitName)) {
            Toast.makeText(this.images.activity, "please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
