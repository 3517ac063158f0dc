/*
 * Reacts to the full-screen lifecycle of the activity's second rewarded ad. Whether the ad is
 * dismissed or fails to show, it clears the stored ad, starts loading a new one and resets the
 * app-wide ad-showing flag. On dismissal only, it then carries out the suit choice that was
 * waiting on the ad, according to suitKind. Click and impression events only log, and showing sets
 * the flag.
 */
package com.dalladex.photosuiteditor.activities;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class EditRewardedAd2FullScreenCallback extends FullScreenContentCallback {
    public final EditRewardedAd2LoadCallback loadCallback;

    public EditRewardedAd2FullScreenCallback(EditRewardedAd2LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d(EditActivity.getTag(this.loadCallback.activity), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(EditActivity.getTag(this.loadCallback.activity), "Ad dismissed fullscreen content.");
        // The slot is cleared before reloading because a shown rewarded ad cannot be shown again.
        // loadRewardedAd2 refills the slot through its load callback.
        EditActivity.setRewardedAd2(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd2();
        // mIntersterialAd_showing is shared app-wide and set true when the ad shows. Both end
        // paths reset it so it does not stay set.
        MyApplicationClass.mIntersterialAd_showing = false;
        String suitKind = this.loadCallback.activity.suitKind;
        // suitKind must not be null here, since a switch on a null String throws. Values other
        // than "trendy" and "basic" do nothing.
        switch (suitKind) {
            case "trendy":
                // Trendy suits come from the network. With a connection, a DownloadSuitImages task
                // starts and the download overlay is made visible (0 is View.VISIBLE). Without
                // one, a short toast asks the user to connect.
                if (this.loadCallback.activity.isConnectingToInternet()) {
                    this.loadCallback.activity.new DownloadSuitImages().execute(new Void[0]);
                    this.loadCallback.activity.downloadLayout.setVisibility(0);
                    return;
                }
                Toast.makeText(this.loadCallback.activity, "Please connect to internet to download images", 0).show();
                return;
            case "basic":
                // Basic suits are app drawables looked up by name at runtime: suitName, an
                // underscore, then the one-based position. For example, suit "a" at
                // clickedPosition 0 resolves drawable "a_1".
                this.loadCallback.activity.suitBitmap = BitmapFactory.decodeResource(this.loadCallback.activity.getResources(), this.loadCallback.activity.getApplicationContext().getResources().getIdentifier(this.loadCallback.activity.suitName + "_" + (this.loadCallback.activity.clickedPosition + 1), "drawable", this.loadCallback.activity.getApplicationContext().getPackageName()));
                // The decoded bitmap is scaled to the screen size before display. setZoomForSuit
                // then prepares the overlay, and the picker panel is hidden.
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
        // A failure to show gets the same clean-up as a dismissal but skips the suit action.
        Log.e(EditActivity.getTag(this.loadCallback.activity), "Ad failed to show fullscreen content.");
        EditActivity.setRewardedAd2(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd2();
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
