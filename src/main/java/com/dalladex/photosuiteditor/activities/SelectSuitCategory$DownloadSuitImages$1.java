package com.dalladex.photosuiteditor.activities;

/**
 * Posts download progress for one image through the task.
 */
class SelectSuitCategory$DownloadSuitImages$1 implements Runnable {
    public final SelectSuitCategory.DownloadSuitImages task;
    public final int imageIndex;

    public SelectSuitCategory$DownloadSuitImages$1(SelectSuitCategory.DownloadSuitImages task, int i) {
        this.task = task;
        this.imageIndex = i;
    }

    @Override
    public void run() {
        if (this.task.outer.suitName.equalsIgnoreCase(this.task.outer.suitName)) {
            // Progress is reported 1-based: imageIndex 0 publishes 1.
            this.task.publish(new Integer[]{Integer.valueOf(this.imageIndex + 1)});
        }
    }
}
