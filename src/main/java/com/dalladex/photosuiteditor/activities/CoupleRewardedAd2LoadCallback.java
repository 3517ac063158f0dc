/*
 * Receives the result of loading the second rewarded ad. It stores the ad, or null on failure, in
 * the activity and attaches CoupleRewardedAd2FullScreenCallback to a loaded ad.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class CoupleRewardedAd2LoadCallback extends RewardedAdLoadCallback {
    public final CoupleActivity activity;

    public CoupleRewardedAd2LoadCallback(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d(CoupleActivity.getTag(this.activity), loadAdError.toString());
        // Null signals to the activity that no second ad is available.
        CoupleActivity.setRewardedAd2(this.activity, null);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        // The ad is stored first because the next lines read it back through the activity's
        // getter.
        CoupleActivity.setRewardedAd2(this.activity, rewardedAd);
        Log.d(CoupleActivity.getTag(this.activity), "Ad was loaded.");
        CoupleActivity.getRewardedAd2(this.activity).setFullScreenContentCallback(new CoupleRewardedAd2FullScreenCallback(this));
    }
}
