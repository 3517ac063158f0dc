/*
 * Reports progress for a DownloadSuitImages task by handing a one-element array to the task's
 * publish method.
 */
package com.dalladex.photosuiteditor.activities;

class SelectSuitCategoryDownloadProgressRunnable implements Runnable {
    public final SelectSuitCategory.DownloadSuitImages task;
    public final int imageIndex;

    public SelectSuitCategoryDownloadProgressRunnable(SelectSuitCategory.DownloadSuitImages task, int i) {
        this.task = task;
        this.imageIndex = i;
    }

    @Override
    public void run() {
        if (this.task.outer.suitName.equalsIgnoreCase(this.task.outer.suitName)) {
            // The index is shifted by one, so image index 0 reports 1 and index 6 reports 7.
            this.task.publish(new Integer[]{Integer.valueOf(this.imageIndex + 1)});
        }
    }
}
