/*
 * Acts on a DownloadSuitImages task's outer activity. It hides the download layout, then puts the
 * text "please check internet connection" into the activity's single shared toast and shows it.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class SelectSuitCategoryDownloadAbortedRunnable implements Runnable {
    public final SelectSuitCategory.DownloadSuitImages task;

    public SelectSuitCategoryDownloadAbortedRunnable(SelectSuitCategory.DownloadSuitImages task) {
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
