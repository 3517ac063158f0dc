/*
 * Preloads three interstitial ads when constructed and parks each one in its own static field of
 * MyApplicationClass, where other screens can pick it up. Each loader requests an ad for the same
 * R.string.fullscreen unit id. Through its callback, a loader sets its field to the loaded ad, or
 * to null on failure. A field read before its callback fires keeps its earlier value. Extending
 * View gives the loaders getResources(); nothing is drawn here.
 */
package com.dalladex.photosuiteditor.beanclasses;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalladex.photosuiteditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullScreenAds extends View {
    /**
     * All three loads start at once and finish asynchronously in any order.
     */
    public FullScreenAds(Context context) {
        super(context);
        loadAdmobFullScreenAd(context);
        loadAdmobFullEditscreenScreenAd(context);
        loadAdmobFullScreenAdshare_exit(context);
    }


    /**
     * Fills interstitialAdEdit_admob; calling this again replaces whatever ad that field held once
     * the new load finishes.
     */
    public void loadAdmobFullEditscreenScreenAd(final Context context) {
        // Load a new ad

        AdRequest adRequest2 = new AdRequest.Builder().build();
        InterstitialAd.load(context, getResources().getString(R.string.fullscreen), adRequest2,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd_edit) {
                        MyApplicationClass.interstitialAdEdit_admob = interstitialAd_edit;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MyApplicationClass.interstitialAdEdit_admob = null;
                    }
                });
    }
    public void loadAdmobFullScreenAd(final Context context) {
        // Load a new ad
        AdRequest adRequest2 = new AdRequest.Builder().build();
        InterstitialAd.load(context, getResources().getString(R.string.fullscreen), adRequest2,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        MyApplicationClass.interstitialAd_admob = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MyApplicationClass.interstitialAd_admob = null;
                    }
                });
    }

    /**
     * Fills interstitialAd_admob_share_exit in the same way as the other two loaders.
     */
    public void loadAdmobFullScreenAdshare_exit(final Context context) {
        // Load a new ad
        AdRequest adRequest2 = new AdRequest.Builder().build();

        InterstitialAd.load(context, getResources().getString(R.string.fullscreen), adRequest2,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd_admob_share_exit) {
                        MyApplicationClass.interstitialAd_admob_share_exit = interstitialAd_admob_share_exit;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MyApplicationClass.interstitialAd_admob_share_exit = null;
                    }
                });

    }



}
