package com.dalladex.photosuiteditor.activities;

import android.util.Log;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for the ad in the first slot. This class mirrors the second slot's
 * callbacks but clears and reloads only the first slot.
 */
class CoupleRewardedAdFullScreenCallback extends FullScreenContentCallback {
    public final CoupleRewardedAdLoadCallback this$1;

    public CoupleRewardedAdFullScreenCallback(CoupleRewardedAdLoadCallback loadCallback) {
        this.this$1 = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d(CoupleActivity.getTag(this.this$1.this$0), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.this$1.this$0), "Ad dismissed fullscreen content.");
        // A rewarded ad can be shown only once, so the slot is cleared and a fresh ad is loaded
        // right away.
        CoupleActivity.setRewardedAd(this.this$1.this$0, null);
        this.this$1.this$0.loadRewardedAd();
        MyApplicationClass.mIntersterialAd_showing = false;
        // suitType must be non-null here; a switch on a null String throws. Any type other than
        // the two below does nothing.
        switch (this.this$1.this$0.suitType) {
            case "basic":
                this.this$1.this$0.frameImageView.setImageResource(this.this$1.this$0.getApplicationContext().getResources().getIdentifier(this.this$1.this$0.suitName + "_" + (this.this$1.this$0.selectedPosition + 1), "drawable", this.this$1.this$0.getApplicationContext().getPackageName()));
                this.this$1.this$0.suitsLayout.setVisibility(4);
                this.this$1.this$0.bottomNavigation.hide();
                return;
            case "trendy":
                // The download panel is made visible before the connectivity check, so it stays on
                // screen even when the toast below is shown.
                this.this$1.this$0.downloadLayout.setVisibility(0);
                if (this.this$1.this$0.isConnectingToInternet()) {
                    // This is an AsyncTask; each execute call needs a new instance.
                    this.this$1.this$0.new DownloadSuitImages().execute(new Void[0]);
                    this.this$1.this$0.downloadLayout.setVisibility(0);
                    return;
                }
                Toast.makeText(this.this$1.this$0, "Please connect to internet to download images", 0).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(CoupleActivity.getTag(this.this$1.this$0), "Ad failed to show fullscreen content.");
        // On a show failure the slot is freed and reloaded too, so the next click can try again.
        CoupleActivity.setRewardedAd(this.this$1.this$0, null);
        this.this$1.this$0.loadRewardedAd();
        MyApplicationClass.mIntersterialAd_showing = false;
    }

    @Override
    public void onAdImpression() {
        Log.d(CoupleActivity.getTag(this.this$1.this$0), "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.this$1.this$0), "Ad showed fullscreen content.");
        MyApplicationClass.mIntersterialAd_showing = true;
    }
}
