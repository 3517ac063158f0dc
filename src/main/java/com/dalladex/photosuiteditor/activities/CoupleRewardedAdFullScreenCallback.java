/*
 * Handles the full-screen events of the first rewarded ad. Whether it is dismissed or fails to
 * show, the ad reference is cleared, loadRewardedAd requests a replacement, and the global
 * ad-showing flag is cleared. Only a dismissal continues to the suit step: basic suits are set
 * straight from drawables, and trendy suits are downloaded when the device is online.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class CoupleRewardedAdFullScreenCallback extends FullScreenContentCallback {
    public final CoupleRewardedAdLoadCallback loadCallback;

    public CoupleRewardedAdFullScreenCallback(CoupleRewardedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad dismissed fullscreen content.");
        // The shown ad cannot be reused, so it is dropped and a new load starts right away.
        CoupleActivity.setRewardedAd(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd();
        // The global flag is cleared here and raised again only in onAdShowedFullScreenContent.
        MyApplicationClass.mIntersterialAd_showing = false;
        switch (this.loadCallback.activity.suitType) {
            case "basic":
                // A 0-based selectedPosition becomes a 1-based suffix, so position 2 of suitName
                // "x" resolves the drawable "x_3" in the app package.
                this.loadCallback.activity.frameImageView.setImageResource(this.loadCallback.activity.getApplicationContext().getResources().getIdentifier(this.loadCallback.activity.suitName + "_" + (this.loadCallback.activity.selectedPosition + 1), "drawable", this.loadCallback.activity.getApplicationContext().getPackageName()));
                // INVISIBLE (4) hides the suit list while keeping its layout space, and the bottom
                // navigation is hidden as well.
                this.loadCallback.activity.suitsLayout.setVisibility(4);
                this.loadCallback.activity.bottomNavigation.hide();
                return;
            case "trendy":
                // VISIBLE (0) is applied before checking the network, so the panel shows even when
                // the toast reports no connection.
                this.loadCallback.activity.downloadLayout.setVisibility(0);
                if (this.loadCallback.activity.isConnectingToInternet()) {
                    // The download task runs through the outer activity instance because it is an
                    // inner class.
                    this.loadCallback.activity.new DownloadSuitImages().execute(new Void[0]);
                    this.loadCallback.activity.downloadLayout.setVisibility(0);
                    return;
                }
                Toast.makeText(this.loadCallback.activity, "Please connect to internet to download images", 0).show();
                return;
            // Unknown suit types fall through without any UI change.
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failure to show, the ad is reset and reloaded, and no suit is applied.
        Log.e(CoupleActivity.getTag(this.loadCallback.activity), "Ad failed to show fullscreen content.");
        CoupleActivity.setRewardedAd(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd();
        MyApplicationClass.mIntersterialAd_showing = false;
    }

    @Override
    public void onAdImpression() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad showed fullscreen content.");
        // This marks a full-screen ad as on screen until dismissal or failure clears the flag.
        MyApplicationClass.mIntersterialAd_showing = true;
    }
}
