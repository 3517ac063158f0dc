/*
 * Handles the full-screen events of the activity's first rewarded ad. When the ad is dismissed or
 * fails to show, the stored ad is dropped, loadRewardedAd starts a replacement and the app-wide
 * showing flag is cleared. Only a dismissal goes on to apply the pending suit, chosen by suitKind.
 * Showing sets the flag; clicks and impressions are just logged.
 */
package com.dalladex.photosuiteditor.activities;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class EditRewardedAdFullScreenCallback extends FullScreenContentCallback {
    public final EditRewardedAdLoadCallback loadCallback;

    public EditRewardedAdFullScreenCallback(EditRewardedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d(EditActivity.getTag(this.loadCallback.activity), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(EditActivity.getTag(this.loadCallback.activity), "Ad dismissed fullscreen content.");
        // A rewarded ad object is single-use, so the slot is emptied before loading a new ad
        // through EditRewardedAdLoadCallback.
        EditActivity.setRewardedAd(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd();
        // The flag is app-wide and set in onAdShowedFullScreenContent. Resetting it on both end
        // paths keeps it from staying true.
        MyApplicationClass.mIntersterialAd_showing = false;
        String suitKind = this.loadCallback.activity.suitKind;
        // Switching on a null suitKind would throw, so it has to be set before the ad ends.
        // Unmatched kinds fall to default and do nothing.
        switch (suitKind) {
            case "trendy":
                // A trendy suit needs a download. If connected, a DownloadSuitImages task runs and
                // the overlay becomes visible (0 is View.VISIBLE). If offline, a short toast asks
                // for a connection and nothing else changes.
                if (this.loadCallback.activity.isConnectingToInternet()) {
                    this.loadCallback.activity.new DownloadSuitImages().execute(new Void[0]);
                    this.loadCallback.activity.downloadLayout.setVisibility(0);
                    return;
                }
                Toast.makeText(this.loadCallback.activity, "Please connect to internet to download images", 0).show();
                return;
            case "basic":
                // A basic suit is a bundled drawable found by name: suitName, an underscore, and
                // clickedPosition plus one. For example, position 1 of suit "b" loads "b_2".
                this.loadCallback.activity.suitBitmap = BitmapFactory.decodeResource(this.loadCallback.activity.getResources(), this.loadCallback.activity.getApplicationContext().getResources().getIdentifier(this.loadCallback.activity.suitName + "_" + (this.loadCallback.activity.clickedPosition + 1), "drawable", this.loadCallback.activity.getApplicationContext().getPackageName()));
                // The bitmap is resized to the screen before it is shown. Zoom is then set up and
                // the picker panel hidden.
                this.loadCallback.activity.suitBitmap = this.loadCallback.activity.resizeImageToNewSize(this.loadCallback.activity.suitBitmap, this.loadCallback.activity.screenWidth, this.loadCallback.activity.screenHeight);
                this.loadCallback.activity.suitImage.setImageBitmap(this.loadCallback.activity.suitBitmap);
                this.loadCallback.activity.setZoomForSuit();
                this.loadCallback.activity.scrollLayout.setVisibility(4);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The same clean-up as dismissal, without applying a suit.
        Log.e(EditActivity.getTag(this.loadCallback.activity), "Ad failed to show fullscreen content.");
        EditActivity.setRewardedAd(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd();
        MyApplicationClass.mIntersterialAd_showing = false;
    }

    @Override
    public void onAdImpression() {
        Log.d(EditActivity.getTag(this.loadCallback.activity), "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(EditActivity.getTag(this.loadCallback.activity), "Ad showed fullscreen content.");
        MyApplicationClass.mIntersterialAd_showing = true;
    }
}
