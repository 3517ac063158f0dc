/*
 * Handles the full-screen events of the second rewarded ad. Whether it is dismissed or fails to
 * show, the spent ad reference is cleared, a new one is requested, and the shared ad-showing flag
 * is reset. After a dismissal it also applies the suit chosen before the ad, according to the
 * activity's suitType. The load callback creates this object and exposes the activity through it.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class CoupleRewardedAd2FullScreenCallback extends FullScreenContentCallback {
    public final CoupleRewardedAd2LoadCallback loadCallback;

    public CoupleRewardedAd2FullScreenCallback(CoupleRewardedAd2LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad dismissed fullscreen content.");
        // A rewarded ad object can be shown only once, so the reference is nulled before
        // loadRewardedAd2 fetches a fresh one.
        CoupleActivity.setRewardedAd2(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd2();
        // The application-wide flag tracks whether any full-screen ad is on screen. It is set in
        // onAdShowedFullScreenContent and cleared on both exit paths.
        MyApplicationClass.mIntersterialAd_showing = false;
        switch (this.loadCallback.activity.suitType) {
            case "basic":
                // The drawable is looked up by name as suitName, an underscore, then the 1-based
                // position; for example, position 0 of suitName "x" becomes "x_1".
                this.loadCallback.activity.frameImageView.setImageResource(this.loadCallback.activity.getApplicationContext().getResources().getIdentifier(this.loadCallback.activity.suitName + "_" + (this.loadCallback.activity.selectedPosition + 1), "drawable", this.loadCallback.activity.getApplicationContext().getPackageName()));
                // Visibility 4 is INVISIBLE, so the suit picker is hidden once the frame is set.
                this.loadCallback.activity.suitsLayout.setVisibility(4);
                this.loadCallback.activity.bottomNavigation.hide();
                return;
            case "trendy":
                // The download panel is made visible before the connectivity check, so it stays
                // visible on the toast path too.
                this.loadCallback.activity.downloadLayout.setVisibility(0);
                if (this.loadCallback.activity.isConnectingToInternet()) {
                    // DownloadSuitImages is an inner class of the activity, so it is created
                    // through the activity instance.
                    this.loadCallback.activity.new DownloadSuitImages().execute(new Void[0]);
                    this.loadCallback.activity.downloadLayout.setVisibility(0);
                    return;
                }
                Toast.makeText(this.loadCallback.activity, "Please connect to internet to download images", 0).show();
                return;
            // Any other suit type, including one with no download, leaves the screen unchanged.
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a show failure the same reset runs, but no suit is applied.
        Log.e(CoupleActivity.getTag(this.loadCallback.activity), "Ad failed to show fullscreen content.");
        CoupleActivity.setRewardedAd2(this.loadCallback.activity, null);
        this.loadCallback.activity.loadRewardedAd2();
        MyApplicationClass.mIntersterialAd_showing = false;
    }

    @Override
    public void onAdImpression() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.loadCallback.activity), "Ad showed fullscreen content.");
        MyApplicationClass.mIntersterialAd_showing = true;
    }
}
