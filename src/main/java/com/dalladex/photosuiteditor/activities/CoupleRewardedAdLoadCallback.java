/*
 * Receives the load result of the first rewarded ad. It stores the ad in the activity, or null on
 * failure, and attaches CoupleRewardedAdFullScreenCallback to a successfully loaded ad. Load
 * errors are written both to the log and to standard output.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class CoupleRewardedAdLoadCallback extends RewardedAdLoadCallback {
    public final CoupleActivity activity;

    public CoupleRewardedAdLoadCallback(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d(CoupleActivity.getTag(this.activity), loadAdError.toString());
        System.out.println("############# " + loadAdError.toString());
        // Null leaves the activity with no ad to show until a later load succeeds.
        CoupleActivity.setRewardedAd(this.activity, null);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        // The ad must be stored before getRewardedAd reads it back to attach the full-screen
        // callback.
        CoupleActivity.setRewardedAd(this.activity, rewardedAd);
        Log.d(CoupleActivity.getTag(this.activity), "Ad was loaded.");
        CoupleActivity.getRewardedAd(this.activity).setFullScreenContentCallback(new CoupleRewardedAdFullScreenCallback(this));
    }
}
