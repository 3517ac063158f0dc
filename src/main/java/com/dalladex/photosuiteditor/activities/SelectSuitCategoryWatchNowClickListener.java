/*
 * Handles the watch-now choice in the rewarded-ad dialog. When consent is recorded, it shows the
 * second rewarded ad if one is loaded, or else the first; if neither is loaded, it restarts both
 * loads and keeps the dialog open. Earning the reward marks the selected suit in the activity's
 * preferences. Closing the ad frees that slot, reloads it and continues the flow: trendy suits are
 * downloaded, and basic suits lead to CoupleActivity or to the camera and gallery chooser. The
 * static mIntersterialAd_showing flag is raised while an ad is up and lowered when the ad closes
 * or fails.
 */
package com.dalladex.photosuiteditor.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class SelectSuitCategoryWatchNowClickListener implements View.OnClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryWatchNowClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClick(View view) {
        // A null preference store means consent has not been handled yet, so an AdmobConsent is
        // created for the activity instead of showing any ad. A stored false consent leads to no
        // action here at all.
        if (AdmobConsent.sharedPreferences_consent != null) {
            // Consent is read from the boolean "consent" key, which defaults to false when
            // missing.
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                // Show the second rewarded ad if loaded, otherwise fall back to the first one
                if (SelectSuitCategory.getRewardedAd2(activity) != null) {
                    // The two branches below differ only in which slot they show, clear and
                    // reload, so any change to the reward or close handling has to be made in
                    // both.
                    SelectSuitCategory.getRewardedAd2(activity).show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Granting the reward does not navigate; moving on happens only in the
                            // dismissal callback below.
                            Log.d(SelectSuitCategory.getTag(activity), "The user earned the reward.");
                            MyApplicationClass.mIntersterialAd_showing = true;
                            // The key joins suitName with the 1-based position, so position 2 of
                            // "men_trendy_formal" is stored as "men_trendy_formal3". commit writes
                            // synchronously before the adapter is told to redraw.
                            activity.edit.putString(activity.suitName + (activity.selectedPosition + 1), "rewarded");
                            activity.edit.commit();
                            activity.adapter.notifyDataSetChanged();
                            activity.adDailogLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                    SelectSuitCategory.getRewardedAd2(activity).setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            Log.d(SelectSuitCategory.getTag(activity), "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(SelectSuitCategory.getTag(activity), "Ad dismissed fullscreen content.");
                            // Clearing the slot means the next tap falls back to the first slot
                            // until loadRewardedAd2 fills this one again.
                            SelectSuitCategory.setRewardedAd2(activity, null);
                            activity.loadRewardedAd2();
                            MyApplicationClass.mIntersterialAd_showing = false;
                            String str = activity.styleType;
                            // Trendy suits need their images fetched first, so when online they
                            // start DownloadSuitImages and show the download panel. Basic suits
                            // skip the download and proceed only while the app is in the
                            // foreground. Any other styleType stops here.
                            if (!str.equals("trendy")) {
                                if (str.equals("basic") && !activity.isApplicationSentToBackground(activity.getApplicationContext())) {
                                    if (activity.catName.equalsIgnoreCase("couple")) {
                                        activity.nextIntent = new Intent(activity, CoupleActivity.class);
                                        // value is the 1-based position, so a selectedPosition of
                                        // 4 is sent as 5.
                                        activity.nextIntent.putExtra("value", activity.selectedPosition + 1);
                                        activity.nextIntent.putExtra("size", activity.size);
                                        activity.nextIntent.putExtra("trendy_size", activity.trendySize);
                                        activity.nextIntent.putExtra("name", activity.suitName);
                                        activity.nextIntent.putExtra("basicOrTrendy", activity.styleType);
                                        activity.nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        activity.startActivity(activity.nextIntent);
                                        activity.finish();
                                        return;
                                    }
                                    activity.camGalleryLayout.startAnimation(activity.slideup);
                                    activity.camGalleryLayout.setVisibility(View.VISIBLE);
                                    return;
                                }
                            } else if (activity.isConnectingToInternet()) {
                                // The download task runs while the panel is shown; the panel's
                                // close control moves on to the chooser once the suits are
                                // present.
                                activity.new DownloadSuitImages().execute(new Void[0]);
                                activity.downloadLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                // When offline, the trendy suit is not downloaded, and any reward
                                // entry already written stays in the preferences.
                                Toast.makeText(activity, "Please connect to internet to download images", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e(SelectSuitCategory.getTag(activity), "Ad failed to show fullscreen content.");
                            // A failed show gets the same cleanup as a dismissal, but no reward
                            // was granted and the flow does not go on to download or editing.
                            SelectSuitCategory.setRewardedAd2(activity, null);
                            activity.loadRewardedAd2();
                            MyApplicationClass.mIntersterialAd_showing = false;
                        }

                        @Override
                        public void onAdImpression() {
                            Log.d(SelectSuitCategory.getTag(activity), "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(SelectSuitCategory.getTag(activity), "Ad showed fullscreen content.");
                            // The flag is raised here and in the reward callback, and it is
                            // lowered only by dismissal or failure.
                            MyApplicationClass.mIntersterialAd_showing = true;
                        }
                    });
                } else {
                    // This point is reached only when the second slot is empty; if the first slot
                    // is empty as well, no ad can be shown.
                    if (SelectSuitCategory.getRewardedAd(activity) == null) {
                        if (activity.isConnectingToInternet()) {
                            if (AdmobConsent.sharedPreferences_consent != null) {
                                if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                                    // Both loads are restarted and the dialog stays visible, so
                                    // the user can tap again once an ad arrives.
                                    activity.loadRewardedAd();
                                    activity.loadRewardedAd2();
                                    Toast.makeText(activity.getApplicationContext(), "Ad not loaded", Toast.LENGTH_SHORT).show();
                                    Log.d(SelectSuitCategory.getTag(activity), "The rewarded ad wasn't ready yet.");
                                    activity.adDailogLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                new AdmobConsent(activity);
                            }
                        } else {
                            // When offline, nothing is loaded and only a connection hint is shown.
                            Toast.makeText(activity.activity, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The first slot is used the same way as the second slot above, with its
                        // own reward and close handling.
                        SelectSuitCategory.getRewardedAd(activity).show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                Log.d(SelectSuitCategory.getTag(activity), "The user earned the reward.");
                                MyApplicationClass.mIntersterialAd_showing = true;
                                activity.edit.putString(activity.suitName + (activity.selectedPosition + 1), "rewarded");
                                activity.edit.commit();
                                activity.adapter.notifyDataSetChanged();
                                activity.adDailogLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                        SelectSuitCategory.getRewardedAd(activity).setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d(SelectSuitCategory.getTag(activity), "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(SelectSuitCategory.getTag(activity), "Ad dismissed fullscreen content.");
                                // Frees the first slot and starts loading a replacement through
                                // loadRewardedAd.
                                SelectSuitCategory.setRewardedAd(activity, null);
                                activity.loadRewardedAd();
                                MyApplicationClass.mIntersterialAd_showing = false;
                                String str = activity.styleType;
                                // This follows the same branching as the second slot: trendy suits
                                // download when online, basic suits move on while in the
                                // foreground, and an offline trendy suit gets a toast.
                                if (!str.equals("trendy")) {
                                    if (str.equals("basic") && !activity.isApplicationSentToBackground(activity.getApplicationContext())) {
                                        if (activity.catName.equalsIgnoreCase("couple")) {
                                            activity.nextIntent = new Intent(activity, CoupleActivity.class);
                                            activity.nextIntent.putExtra("value", activity.selectedPosition + 1);
                                            activity.nextIntent.putExtra("size", activity.size);
                                            activity.nextIntent.putExtra("trendy_size", activity.trendySize);
                                            activity.nextIntent.putExtra("name", activity.suitName);
                                            activity.nextIntent.putExtra("basicOrTrendy", activity.styleType);
                                            activity.nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            activity.startActivity(activity.nextIntent);
                                            activity.finish();
                                            return;
                                        }
                                        // Unlike the second slot, the chooser is made visible
                                        // before its slide-up animation starts.
                                        activity.camGalleryLayout.setVisibility(View.VISIBLE);
                                        activity.camGalleryLayout.startAnimation(activity.slideup);
                                        return;
                                    }
                                } else if (activity.isConnectingToInternet()) {
                                    activity.new DownloadSuitImages().execute(new Void[0]);
                                    activity.downloadLayout.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    Toast.makeText(activity, "Please connect to internet to download images", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(SelectSuitCategory.getTag(activity), "Ad failed to show fullscreen content.");
                                // Same cleanup as a dismissal, with no reward and no navigation.
                                SelectSuitCategory.setRewardedAd(activity, null);
                                activity.loadRewardedAd();
                                MyApplicationClass.mIntersterialAd_showing = false;
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d(SelectSuitCategory.getTag(activity), "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(SelectSuitCategory.getTag(activity), "Ad showed fullscreen content.");
                                MyApplicationClass.mIntersterialAd_showing = true;
                            }
                        });
                    }
                }
            }
        } else {
            new AdmobConsent(activity);
        }
        // This is logged on every tap, whichever branch ran, including the consent and offline
        // paths.
        System.out.println("@@@@@@@@@@@mmmmmmmmmmmmkliokio" + activity.suitName);
    }
}
