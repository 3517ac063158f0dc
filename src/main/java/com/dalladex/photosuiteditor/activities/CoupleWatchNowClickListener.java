package com.dalladex.photosuiteditor.activities;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Click handler for unlocking a suit by watching a rewarded ad. It tries the first ad slot, then
 * the second, and if neither is loaded it asks both to load and tells the user to try again.
 */
class CoupleWatchNowClickListener implements View.OnClickListener {
    public final CoupleActivity this$0;

    public CoupleWatchNowClickListener(CoupleActivity coupleActivity) {
        this.this$0 = coupleActivity;
    }

    /**
     * Runs when the ad reports the reward was earned, which can be before the ad is dismissed.
     */
    class RewardListener implements OnUserEarnedRewardListener {
        final CoupleWatchNowClickListener this$1;

        RewardListener(CoupleWatchNowClickListener clickListener) {
            this.this$1 = clickListener;
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            Log.d(CoupleActivity.getTag(this.this$1.this$0), "The user earned the reward.");
            // Kept true here so the ad counts as showing until the dismiss callback clears it.
            MyApplicationClass.mIntersterialAd_showing = true;
            // The preference key is suitName followed by the 1-based position with no separator,
            // e.g. suitName "blue" at selectedPosition 2 gives "blue3". Presumably other code
            // reads this same key to see if the suit was unlocked.
            this.this$1.this$0.prefsEditor.putString(this.this$1.this$0.suitName + (this.this$1.this$0.selectedPosition + 1), "rewarded");
            // commit writes synchronously, so the unlock is stored before the UI changes below.
            this.this$1.this$0.prefsEditor.commit();
            // The drawable name joins the suit name and the 1-based position with an underscore,
            // e.g. "blue_3". Only basic suits are drawables here; a trendy one is downloaded when
            // the ad is dismissed.
            if ("basic".equals(this.this$1.this$0.suitType)) {
                this.this$1.this$0.frameImageView.setImageResource(this.this$1.this$0.getApplicationContext().getResources().getIdentifier(this.this$1.this$0.suitName + "_" + (this.this$1.this$0.selectedPosition + 1), "drawable", this.this$1.this$0.getApplicationContext().getPackageName()));
            }
            this.this$1.this$0.suitsLayout.setVisibility(4);
            this.this$1.this$0.bottomNavigation.hide();
            // Refreshes the suit list so the item's unlocked state is redrawn.
            this.this$1.this$0.suitsAdapter.notifyDataSetChanged();
            this.this$1.this$0.adDialogLayout.setVisibility(4);
        }
    }

    @Override
    public void onClick(View view) {
        // Without saved consent preferences no ad is requested. Creating AdmobConsent takes that
        // path instead.
        if (AdmobConsent.sharedPreferences_consent != null) {
            // If consent was stored as false, or never stored, the click does nothing.
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                if (CoupleActivity.getRewardedAd(this.this$0) != null) {
                    CoupleActivity.getRewardedAd(this.this$0).show(this.this$0, new RewardListener(this));
                } else if (AdmobConsent.sharedPreferences_consent != null) {
                    if (!AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                        return;
                    }
                    if (CoupleActivity.getRewardedAd2(this.this$0) != null) {
                        CoupleActivity.getRewardedAd2(this.this$0).show(this.this$0, new RewardListener(this));
                    } else if (AdmobConsent.sharedPreferences_consent != null) {
                        if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                            if (this.this$0.isConnectingToInternet()) {
                                this.this$0.loadRewardedAd();
                                this.this$0.loadRewardedAd2();
                                // Both slots are empty, so the user has to tap again once a load
                                // finishes.
                                Toast.makeText(this.this$0.getApplicationContext(), "Ad not loaded", 0).show();
                                Log.d(CoupleActivity.getTag(this.this$0), "The rewarded ad wasn't ready yet.");
                            } else {
                                Toast.makeText(this.this$0, "Please Connect to Internet", 0).show();
                            }
                        }
                    } else {
                        new AdmobConsent(this.this$0);
                    }
                } else {
                    new AdmobConsent(this.this$0);
                }
            }
        } else {
            new AdmobConsent(this.this$0);
        }
    }
}
