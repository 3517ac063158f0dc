package com.dalladex.photosuiteditor.beanclasses;

import android.widget.ImageButton;

import com.dalladex.photosuiteditor.PopulateUnifiedNativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills an ad_unified_layout view with the assets of a loaded native ad, and shows the ad's icon on
 * the screen's ad button as well.
 */
public class PopulateUnifiedNativeAdViewIcon {
    /**
     * The ad must have an icon, since getIcon() is used without a null check.
     */
    public PopulateUnifiedNativeAdViewIcon(NativeAd nativeAd, NativeAdView adView, ImageButton adButton) {
        new PopulateUnifiedNativeAdView(nativeAd, adView);
        adButton.setImageDrawable(nativeAd.getIcon().getDrawable());
    }
}
