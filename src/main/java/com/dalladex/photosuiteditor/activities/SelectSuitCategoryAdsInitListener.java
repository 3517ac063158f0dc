/*
 * Once the Mobile Ads SDK reports its initialization complete, this listener asks
 * SelectSuitCategory to load its first and then its second rewarded ad. It keeps no state beyond
 * the activity it calls back into.
 */
package com.dalladex.photosuiteditor.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class SelectSuitCategoryAdsInitListener implements OnInitializationCompleteListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryAdsInitListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        activity.loadRewardedAd();
        activity.loadRewardedAd2();
    }
}
