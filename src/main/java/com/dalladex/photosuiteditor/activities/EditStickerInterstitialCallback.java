/*
 * Handles the end of the sticker interstitial. After a dismissal or a failure to show, it drops
 * the shared interstitialAdEdit_admob and starts loading a fresh one through FullScreenAds, so the
 * sticker flow can find a ready ad next time. Clicks are passed to the default handling only.
 */
package com.dalladex.photosuiteditor.activities;

import androidx.annotation.NonNull;

import com.dalladex.photosuiteditor.beanclasses.FullScreenAds;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class EditStickerInterstitialCallback extends FullScreenContentCallback {
    /**
     * The runnable that showed the ad. It is used only to reach the activity and its application
     * context.
     */
    public final EditStickerInterstitialRunnable runnable;

    public EditStickerInterstitialCallback(EditStickerInterstitialRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A failed interstitial cannot be shown again either: it is cleared and a new one loaded.
        super.onAdFailedToShowFullScreenContent(adError);
        MyApplicationClass.interstitialAdEdit_admob = null;
        new FullScreenAds(this.runnable.clickListener.adapter.activity.getApplicationContext()).loadAdmobFullEditscreenScreenAd(this.runnable.clickListener.adapter.activity.getApplicationContext());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Clearing the shared field matters because the sticker click listener checks it for null
        // to choose between showing an ad and starting a load.
        MyApplicationClass.interstitialAdEdit_admob = null;
        new FullScreenAds(this.runnable.clickListener.adapter.activity.getApplicationContext()).loadAdmobFullEditscreenScreenAd(this.runnable.clickListener.adapter.activity.getApplicationContext());
        System.out.println("@@@@@@@@@@@@ Women Sticker add not loaded" + this.runnable.clickListener.adapter.activity.stickerAddCount);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }
}
