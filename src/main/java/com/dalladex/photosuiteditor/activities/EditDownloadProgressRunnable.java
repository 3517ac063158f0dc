/*
 * Reports download progress for the DownloadSuitImages task it holds by passing a one-based image
 * count to sendProgress.
 */
package com.dalladex.photosuiteditor.activities;

class EditDownloadProgressRunnable implements Runnable {
    public final EditActivity.DownloadSuitImages images;
    /**
     * Zero-based image index. run adds one before reporting, so index 0 is sent as 1 and index 4
     * as 5.
     */
    public final int index;

    public EditDownloadProgressRunnable(EditActivity.DownloadSuitImages downloadSuitImages, int i) {
        this.images = downloadSuitImages;
        this.index = i;
    }

    @Override
    public void run() {
        if (this.images.activity.suitName.equalsIgnoreCase(this.images.activity.suitName)) {
            EditActivity.DownloadSuitImages.sendProgress(this.images, new Integer[]{Integer.valueOf(this.index + 1)});
        }
    }
}
