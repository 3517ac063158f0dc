/*
 * Receives the result of loading the second rewarded ad. On success it stores the ad in the
 * activity and attaches the full-screen callback that continues the suit flow when the ad ends. On
 * failure it logs the error and leaves the slot null.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class EditRewardedAd2LoadCallback extends RewardedAdLoadCallback {
    public final EditActivity activity;

    public EditRewardedAd2LoadCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d(EditActivity.getTag(this.activity), loadAdError.toString());
        // A null slot marks that no ad is ready.
        EditActivity.setRewardedAd2(this.activity, null);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        EditActivity.setRewardedAd2(this.activity, rewardedAd);
        Log.d(EditActivity.getTag(this.activity), "Ad was loaded.");
        // The callback is attached to the stored ad right after storing it, so the ad reports its
        // end to EditRewardedAd2FullScreenCallback, which reloads and applies the suit.
        EditActivity.getRewardedAd2(this.activity).setFullScreenContentCallback(new EditRewardedAd2FullScreenCallback(this));
    }
}
