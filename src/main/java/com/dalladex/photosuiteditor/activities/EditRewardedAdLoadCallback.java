/*
 * Receives the outcome of loading the first rewarded ad. A loaded ad is stored in the activity and
 * given the full-screen callback that later reloads and applies the suit. A failed load is logged
 * and leaves the slot null.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class EditRewardedAdLoadCallback extends RewardedAdLoadCallback {
    public final EditActivity activity;

    public EditRewardedAdLoadCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d(EditActivity.getTag(this.activity), loadAdError.toString());
        // A null slot means no ad is available to show.
        EditActivity.setRewardedAd(this.activity, null);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        EditActivity.setRewardedAd(this.activity, rewardedAd);
        Log.d(EditActivity.getTag(this.activity), "Ad was loaded.");
        // The ad is read back from the slot it was just stored in. The callback is attached there
        // so that dismissal or a failed show reaches EditRewardedAdFullScreenCallback.
        EditActivity.getRewardedAd(this.activity).setFullScreenContentCallback(new EditRewardedAdFullScreenCallback(this));
    }
}
