/*
 * Once the mobile ads SDK reports that initialisation is complete, asks the edit screen to load
 * both rewarded ads, so neither load is requested before that callback.
 */
package com.dalladex.photosuiteditor.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class EditAdsInitializedListener implements OnInitializationCompleteListener {
    public final EditActivity activity;

    public EditAdsInitializedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        this.activity.loadRewardedAd();
        this.activity.loadRewardedAd2();
    }
}
