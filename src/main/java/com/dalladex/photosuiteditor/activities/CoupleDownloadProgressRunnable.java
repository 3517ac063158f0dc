package com.dalladex.photosuiteditor.activities;

/**
 * Posts download progress for image i as a 1-based count.
 */
class CoupleDownloadProgressRunnable implements Runnable {
    public final CoupleActivity.DownloadSuitImages this$1;
    public final int val$i;

    public CoupleDownloadProgressRunnable(CoupleActivity.DownloadSuitImages downloadSuitImages, int i) {
        this.this$1 = downloadSuitImages;
        this.val$i = i;
    }

    @Override
    public void run() {
        // This check compares suitName with itself, so it is always true unless suitName is null,
        // which throws.
        if (this.this$1.this$0.suitName.equalsIgnoreCase(this.this$1.this$0.suitName)) {
            CoupleActivity.DownloadSuitImages.forwardProgress(this.this$1, new Integer[]{this.val$i + 1});
        }
    }
}
