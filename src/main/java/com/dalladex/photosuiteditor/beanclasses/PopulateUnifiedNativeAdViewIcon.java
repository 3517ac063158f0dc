package com.dalladex.photosuiteditor.beanclasses;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalladex.photosuiteditor.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills an ad_unified_layout view with the assets of a loaded native ad, and shows the ad's icon on
 * the screen's ad button as well.
 */
public class PopulateUnifiedNativeAdViewIcon {
    public PopulateUnifiedNativeAdViewIcon(NativeAd nativeAd, NativeAdView adView, ImageButton adButton) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);

        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        adButton.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.setNativeAd(nativeAd);
    }
}
