/*
 * Shows the loaded interstitial only if the app is still in front, and sets the shared ad-showing
 * flag when it does. The ad-loading overlay is hidden in either case, so it is not left over the
 * editor when the ad is skipped.
 */
package com.dalladex.photosuiteditor.activities;

import android.view.View;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;

class PhotoEditorShowInterstitialRunnable implements Runnable {
    public final PhotoEditorActivity activity;

    public PhotoEditorShowInterstitialRunnable(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isApplicationSentToBackground(this.activity)) {
            this.activity.interstitialAd.show(this.activity);
            MyApplicationClass.mIntersterialAd_showing = true;
        }
        this.activity.adLoadingLayout.setVisibility(View.INVISIBLE);
    }
}
