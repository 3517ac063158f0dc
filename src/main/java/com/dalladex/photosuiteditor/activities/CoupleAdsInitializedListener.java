/*
 * Waits for Mobile Ads initialization to finish, then starts loading the couple screen's two
 * rewarded ads one after the other.
 */
package com.dalladex.photosuiteditor.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class CoupleAdsInitializedListener implements OnInitializationCompleteListener {
    public final CoupleActivity activity;

    public CoupleAdsInitializedListener(CoupleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        activity.loadRewardedAd();
        activity.loadRewardedAd2();
    }
}
