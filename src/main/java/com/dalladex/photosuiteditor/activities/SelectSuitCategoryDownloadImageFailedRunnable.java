/*
 * Holds a DownloadSuitImages task and, when run, hides its outer activity's download layout. It
 * then reuses that activity's toast to ask the user to check their internet connection.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class SelectSuitCategoryDownloadImageFailedRunnable implements Runnable {
    public final SelectSuitCategory.DownloadSuitImages task;

    public SelectSuitCategoryDownloadImageFailedRunnable(SelectSuitCategory.DownloadSuitImages task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.outer.downloadLayout.setVisibility(View.INVISIBLE);
        if (this.task.outer.suitName.equalsIgnoreCase(this.task.outer.suitName)) {
            this.task.outer.toast.setText("please check internet connection");
            this.task.outer.toast.show();
        }
    }
}
