/*
 * Posted with a zero-based image index. It reports index + 1 as the download progress through
 * forwardProgress; for example, after index 0 the progress is 1.
 */
package com.dalladex.photosuiteditor.activities;

class CoupleDownloadProgressRunnable implements Runnable {
    public final CoupleActivity.DownloadSuitImages images;
    public final int index;

    public CoupleDownloadProgressRunnable(CoupleActivity.DownloadSuitImages downloadSuitImages, int i) {
        this.images = downloadSuitImages;
        this.index = i;
    }

    @Override
    public void run() {
        if (this.images.activity.suitName.equalsIgnoreCase(this.images.activity.suitName)) {
            CoupleActivity.DownloadSuitImages.forwardProgress(this.images, new Integer[]{this.index + 1});
        }
    }
}
