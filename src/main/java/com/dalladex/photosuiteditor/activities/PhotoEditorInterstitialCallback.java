/*
 * Follows the life of a full-screen AdMob interstitial for the editor. It sets the app-wide
 * MyApplicationClass.mIntersterialAd_showing flag when the ad is shown or clicked and clears it on
 * dismissal. On dismissal or a failed show it hides the activity's ad-loading overlay and asks
 * FullScreenAds to load the next ad.
 */
package com.dalladex.photosuiteditor.activities;

import android.util.Log;
import android.view.View;

import com.dalladex.photosuiteditor.beanclasses.FullScreenAds;
import com.dalladex.photosuiteditor.beanclasses.MyApplicationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class PhotoEditorInterstitialCallback extends FullScreenContentCallback {
    public final PhotoEditorActivity activity;

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplicationClass.mIntersterialAd_showing = true;
    }

    public PhotoEditorInterstitialCallback(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The next ad is requested only here and in onAdFailedToShowFullScreenContent, that is,
        // after the current ad is dismissed or cannot be shown.
        new FullScreenAds(this.activity).loadAdmobFullScreenAd(this.activity);
        Log.d("TAG", "The ad was dismissed.");
        this.activity.adLoadingLayout.setVisibility(View.INVISIBLE);
        MyApplicationClass.mIntersterialAd_showing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
        MyApplicationClass.mIntersterialAd_showing = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.activity.adLoadingLayout.setVisibility(View.INVISIBLE);
        new FullScreenAds(this.activity).loadAdmobFullScreenAd(this.activity);
        Log.d("TAG", "The ad failed to show.");
    }
}
