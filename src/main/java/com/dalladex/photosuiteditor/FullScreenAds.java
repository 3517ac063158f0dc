/*
 * Preloads three interstitial ads in the background and stores each one in its own static field of
 * MyApplicationClass, where other code can pick it up. Creating the view starts all three loads at
 * once. Each load's callback sets its field to the loaded ad, or to null on failure, so a null
 * field means no ad is ready. Loads are asynchronous, so each field keeps its previous value until
 * its callback fires.
 */
package com.dalladex.photosuiteditor;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullScreenAds extends View {
   /**
    * Fills interstitialAdEdit_admob; calling it again replaces whatever an earlier callback
    * stored.
    */
   public void loadAdmobFullEditscreenScreenAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id is read from a string resource, which needs the view's resources; these
        // are available once super(context) has run.
        InterstitialAd.load(context, this.getResources().getString(R.string.fullscreen), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    MyApplicationClass.interstitialAdEdit_admob = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    MyApplicationClass.interstitialAdEdit_admob = interstitialAd;
                }
            });
    }

    /**
     * The three requests run independently and write separate fields, so the order in which they
     * finish does not matter.
     */
    public FullScreenAds(Context context) {
        super(context);
        this.loadAdmobFullScreenAd(context);
        this.loadAdmobFullEditscreenScreenAd(context);
        this.loadAdmobFullScreenAdshare_exit(context);
    }

    public void loadAdmobFullScreenAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, this.getResources().getString(R.string.fullscreen), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    MyApplicationClass.interstitialAd_admob = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    MyApplicationClass.interstitialAd_admob = interstitialAd;
                }
            });
    }

    /**
     * Uses its own ad unit resource and fills interstitialAd_admob_share_exit.
     */
    public void loadAdmobFullScreenAdshare_exit(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, this.getResources().getString(R.string.fullScreenAdshare_exit), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    MyApplicationClass.interstitialAd_admob_share_exit = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    MyApplicationClass.interstitialAd_admob_share_exit = interstitialAd;
                }
            });
    }
}
