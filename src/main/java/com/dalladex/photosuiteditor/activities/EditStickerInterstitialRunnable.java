/*
 * Runs after the delay set by the sticker click. If the app is in the foreground, it shows the
 * loaded interstitial, resets stickerAddCount and attaches the callback that reloads afterwards.
 * The progress dialog is dismissed either way.
 */
package com.dalladex.photosuiteditor.activities;

import androidx.annotation.RequiresApi;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;

class EditStickerInterstitialRunnable implements Runnable {
    public final EditStickerCellClickListener clickListener;

    public EditStickerInterstitialRunnable(EditStickerCellClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @RequiresApi(api = 17)
    public void run() {
        // When the app is in the background, no ad is shown and the count stays 4, so it wraps on
        // the next sticker tap. The interstitial stays loaded for a later try.
        if (!this.clickListener.adapter.activity.isApplicationSentToBackground(this.clickListener.adapter.activity)) {
            MyApplicationClass.interstitialAdEdit_admob.show(this.clickListener.adapter.activity);
            this.clickListener.adapter.activity.stickerAddCount = 0;
            MyApplicationClass.interstitialAdEdit_admob.setFullScreenContentCallback(new EditStickerInterstitialCallback(this));
            System.out.println("@@@@@@@@@@@@ Women Sticker Again" + this.clickListener.adapter.activity.stickerAddCount);
        }
        // The dismiss runs on both branches and closes the dialog opened by the click listener.
        this.clickListener.adapter.activity.progressDialog.dismiss();
    }
}
