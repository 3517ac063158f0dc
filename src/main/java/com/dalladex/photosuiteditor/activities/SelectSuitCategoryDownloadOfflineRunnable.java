/*
 * Hides the download layout of the outer activity of a DownloadSuitImages task. It then sets and
 * shows that activity's shared toast, which asks the user to check the internet connection.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

class SelectSuitCategoryDownloadOfflineRunnable implements Runnable {
    public final SelectSuitCategory.DownloadSuitImages task;

    public SelectSuitCategoryDownloadOfflineRunnable(SelectSuitCategory.DownloadSuitImages task) {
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
