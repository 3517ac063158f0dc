/*
 * Handles a click on the activity's ad dialog by showing a loaded rewarded ad, but only once the
 * consent preferences exist and hold consent = true. The activity's second ad slot is tried before
 * its first. With neither loaded, both are requested and a toast is shown, or an internet toast
 * when offline. Earning the reward stores "rewarded" for the clicked position, refreshes the suit
 * list and hides the dialog. Full-screen callbacks keep MyApplicationClass.mIntersterialAd_showing
 * current and, on dismiss or show failure, empty the used slot and load a replacement.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class EditWatchNowClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditWatchNowClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no consent preference store, no ad is tried; an AdmobConsent is created for the
        // activity instead, in the else branch at the end.
        if (AdmobConsent.sharedPreferences_consent != null) {
            // Stored consent false, or no consent key at all, skips every ad branch and leaves
            // only the log line at the end.
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                // The second slot wins when both are loaded; the first is used only when the
                // second is null.
                if (EditActivity.getRewardedAd2(this.activity) != null) {
                    // show takes the activity and a listener that runs when the user earns the
                    // reward.
                    EditActivity.getRewardedAd2(this.activity).show(this.activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "The user earned the reward.");
                            // Set to true here as well as in onAdShowedFullScreenContent; it goes
                            // back to false only on dismiss or on show failure.
                            MyApplicationClass.mIntersterialAd_showing = true;
                            // The key is the suit name plus the 1-based position: suitName "suit"
                            // with clickedPosition 2 gives key "suit3", set to "rewarded".
                            EditWatchNowClickListener.this.activity.prefsEditor.putString(EditWatchNowClickListener.this.activity.suitName + (EditWatchNowClickListener.this.activity.clickedPosition + 1), "rewarded");
                            // commit writes synchronously, so the flag is stored before the list
                            // is refreshed on the next line.
                            EditWatchNowClickListener.this.activity.prefsEditor.commit();
                            EditWatchNowClickListener.this.activity.suitsAdapter.notifyDataSetChanged();
                            EditWatchNowClickListener.this.activity.adDialogLayout.setVisibility(4);
                        }
                    });
                    EditActivity.getRewardedAd2(this.activity).setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad dismissed fullscreen content.");
                            // A rewarded ad object is shown only once, so the slot is emptied and
                            // refilled; the null also stops the next click from reusing the spent
                            // ad.
                            EditActivity.setRewardedAd2(EditWatchNowClickListener.this.activity, null);
                            EditWatchNowClickListener.this.activity.loadRewardedAd2();
                            MyApplicationClass.mIntersterialAd_showing = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad failed to show fullscreen content.");
                            // The same reset as on dismiss, so an ad that failed to show is not
                            // tried again.
                            EditActivity.setRewardedAd2(EditWatchNowClickListener.this.activity, null);
                            EditWatchNowClickListener.this.activity.loadRewardedAd2();
                            MyApplicationClass.mIntersterialAd_showing = false;
                        }

                        @Override
                        public void onAdImpression() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad showed fullscreen content.");
                            MyApplicationClass.mIntersterialAd_showing = true;
                        }
                    });
                } else if (EditActivity.getRewardedAd(this.activity) == null) {
                    // Loading needs a connection; offline, only a toast is shown and the dialog is
                    // left as it is.
                    if (this.activity.isConnectingToInternet()) {
                        if (AdmobConsent.sharedPreferences_consent != null) {
                            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                                // Both slots are requested, so either one that loads can serve the
                                // next click.
                                this.activity.loadRewardedAd();
                                this.activity.loadRewardedAd2();
                                // Duration 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(this.activity, "Ad not loaded", 0).show();
                                Log.d(EditActivity.getTag(this.activity), "The rewarded ad wasn't ready yet.");
                                // 0 is View.VISIBLE: the dialog stays up so the user can tap again
                                // once an ad has loaded.
                                this.activity.adDialogLayout.setVisibility(0);
                            }
                        } else {
                            new AdmobConsent(this.activity);
                        }
                    } else {
                        Toast.makeText(this.activity, "Please Connect to Internet", 0).show();
                    }
                } else {
                    // First-slot path: the reward handling matches the second slot's, but its
                    // callbacks clear and reload only the first slot.
                    EditActivity.getRewardedAd(this.activity).show(this.activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "The user earned the reward.");
                            MyApplicationClass.mIntersterialAd_showing = true;
                            EditWatchNowClickListener.this.activity.prefsEditor.putString(EditWatchNowClickListener.this.activity.suitName + (EditWatchNowClickListener.this.activity.clickedPosition + 1), "rewarded");
                            EditWatchNowClickListener.this.activity.prefsEditor.commit();
                            EditWatchNowClickListener.this.activity.suitsAdapter.notifyDataSetChanged();
                            EditWatchNowClickListener.this.activity.adDialogLayout.setVisibility(4);
                        }
                    });
                    EditActivity.getRewardedAd(this.activity).setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad dismissed fullscreen content.");
                            // Only the first slot is reset here; the second slot keeps its own ad.
                            EditActivity.setRewardedAd(EditWatchNowClickListener.this.activity, null);
                            EditWatchNowClickListener.this.activity.loadRewardedAd();
                            MyApplicationClass.mIntersterialAd_showing = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad failed to show fullscreen content.");
                            EditActivity.setRewardedAd(EditWatchNowClickListener.this.activity, null);
                            EditWatchNowClickListener.this.activity.loadRewardedAd();
                            MyApplicationClass.mIntersterialAd_showing = false;
                        }

                        @Override
                        public void onAdImpression() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(EditActivity.getTag(EditWatchNowClickListener.this.activity), "Ad showed fullscreen content.");
                            MyApplicationClass.mIntersterialAd_showing = true;
                        }
                    });
                }
            }
        } else {
            new AdmobConsent(this.activity);
        }
        // Printed on every click, whichever branch ran.
        System.out.println("@@@@@@@@@@@mmmmmmmmmmmmkliokio" + this.activity.suitName);
    }
}
