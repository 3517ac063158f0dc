/*
 * Handles the "watch now" button, which offers a rewarded ad to unlock a suit on the couple
 * screen. A tap first checks the stored ad consent. It then shows the first loaded rewarded ad, or
 * the second if the first is not ready. If neither is ready, it asks the activity to load both
 * again or warns about the connection. When the user earns the reward, RewardListener records the
 * suit as rewarded in the activity's preferences and closes the suit picker and the ad dialog.
 */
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

class CoupleWatchNowClickListener implements View.OnClickListener {
    public final CoupleActivity activity;

    public CoupleWatchNowClickListener(CoupleActivity coupleActivity) {
        this.activity = coupleActivity;
    }

    /**
     * Runs when the reward is earned; it reaches the activity through the outer listener passed to
     * its constructor.
     */
    class RewardListener implements OnUserEarnedRewardListener {
        final CoupleWatchNowClickListener clickListener;

        RewardListener(CoupleWatchNowClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            Log.d(CoupleActivity.getTag(this.clickListener.activity), "The user earned the reward.");
            // Sets the static mIntersterialAd_showing flag held in MyApplicationClass, which is
            // shared across the process, before anything is saved.
            MyApplicationClass.mIntersterialAd_showing = true;
            // The unlock key is the suit name followed by the 1-based position with no separator,
            // e.g. suit "red" at selectedPosition 0 gives key "red1" with value "rewarded". commit
            // writes it synchronously before the UI changes.
            this.clickListener.activity.prefsEditor.putString(this.clickListener.activity.suitName + (this.clickListener.activity.selectedPosition + 1), "rewarded");
            this.clickListener.activity.prefsEditor.commit();
            // The drawable name joins the suit name and the 1-based position with an underscore,
            // e.g. "blue_3". Only basic suits are drawables here; a trendy one is downloaded when
            // the ad is dismissed.
            if ("basic".equals(this.clickListener.activity.suitType)) {
                this.clickListener.activity.frameImageView.setImageResource(this.clickListener.activity.getApplicationContext().getResources().getIdentifier(this.clickListener.activity.suitName + "_" + (this.clickListener.activity.selectedPosition + 1), "drawable", this.clickListener.activity.getApplicationContext().getPackageName()));
            }
            // Hides the suit list and the bottom bar, tells the adapter its data changed, and
            // closes the ad offer.
            this.clickListener.activity.suitsLayout.setVisibility(4);
            this.clickListener.activity.bottomNavigation.hide();
            this.clickListener.activity.suitsAdapter.notifyDataSetChanged();
            this.clickListener.activity.adDialogLayout.setVisibility(4);
        }
    }

    @Override
    public void onClick(View view) {
        // With no consent preferences object, an AdmobConsent is constructed instead of showing an
        // ad; when the stored "consent" flag is false, or absent and so read as false, the tap
        // does nothing.
        if (AdmobConsent.sharedPreferences_consent != null) {
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                if (CoupleActivity.getRewardedAd(this.activity) != null) {
                    CoupleActivity.getRewardedAd(this.activity).show(this.activity, new RewardListener(this));
                } else if (AdmobConsent.sharedPreferences_consent != null) {
                    if (!AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                        return;
                    }
                    // Falls back to the second rewarded ad; both ads get the same RewardListener,
                    // so the reward is handled the same way.
                    if (CoupleActivity.getRewardedAd2(this.activity) != null) {
                        CoupleActivity.getRewardedAd2(this.activity).show(this.activity, new RewardListener(this));
                    } else if (AdmobConsent.sharedPreferences_consent != null) {
                        if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                            // Neither ad is ready, so no ad shows on this tap: with a connection,
                            // both loads are requested again and a short "Ad not loaded" toast
                            // appears; without one, the user is asked to connect.
                            if (this.activity.isConnectingToInternet()) {
                                this.activity.loadRewardedAd();
                                this.activity.loadRewardedAd2();
                                Toast.makeText(this.activity.getApplicationContext(), "Ad not loaded", 0).show();
                                Log.d(CoupleActivity.getTag(this.activity), "The rewarded ad wasn't ready yet.");
                            } else {
                                Toast.makeText(this.activity, "Please Connect to Internet", 0).show();
                            }
                        }
                    } else {
                        // Reached only if the consent preferences object is null at this point; it
                        // is the same AdmobConsent fallback as the outer checks.
                        new AdmobConsent(this.activity);
                    }
                } else {
                    new AdmobConsent(this.activity);
                }
            }
        } else {
            new AdmobConsent(this.activity);
        }
    }
}
