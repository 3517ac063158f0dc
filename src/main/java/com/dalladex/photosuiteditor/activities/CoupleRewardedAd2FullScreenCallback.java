package com.dalladex.photosuiteditor.activities;

import android.util.Log;
import android.widget.Toast;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for the second rewarded-ad slot. They touch only rewardedAd2.
 */
class CoupleRewardedAd2FullScreenCallback extends FullScreenContentCallback {
    public final CoupleRewardedAd2LoadCallback this$1;

    public CoupleRewardedAd2FullScreenCallback(CoupleRewardedAd2LoadCallback loadCallback) {
        this.this$1 = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d(CoupleActivity.getTag(this.this$1.this$0), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(CoupleActivity.getTag(this.this$1.this$0), "Ad dismissed fullscreen content.");
        // Only the second slot is cleared and reloaded, so the first slot's ad stays available.
        CoupleActivity.setRewardedAd2(this.this$1.this$0, null);
        this.this$1.this$0.loadRewardedAd2();
        MyApplicationClass.mIntersterialAd_showing = false;
        switch (this.this$1.this$0.suitType) {
            case "basic":
                this.this$1.this$0.frameImageView.setImageResource(this.this$1.this$0.getApplicationContext().getResources().getIdentifier(this.this$1.this$0.suitName + "_" + (this.this$1.this$0.selectedPosition + 1), "drawable", this.this$1.this$0.getApplicationContext().getPackageName()));
                this.this$1.this$0.suitsLayout.setVisibility(4);
                this.this$1.this$0.bottomNavigation.hide();
                return;
            case "trendy":
                this.this$1.this$0.downloadLayout.setVisibility(0);
                if (this.this$1.this$0.isConnectingToInternet()) {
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
        // Show failed, so the slot is released and reloaded for the next attempt.
        CoupleActivity.setRewardedAd2(this.this$1.this$0, null);
        this.this$1.this$0.loadRewardedAd2();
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
