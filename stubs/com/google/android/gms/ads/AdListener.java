// Stand-in for Google Mobile Ads (see MobileAds): events of a banner or native ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Has no onAdImpression, which the library's AdListener offers.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
