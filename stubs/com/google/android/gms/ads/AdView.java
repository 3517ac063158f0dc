// Stand-in for Google Mobile Ads (see MobileAds): a banner; it loads and shows nothing, in the space
// of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * loadAd fetches nothing and only posts onAdLoaded to the listener, and setAdUnitId is ignored,
 * unlike the real banner.
 */
public class AdView extends View {
    private AdListener adListener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.getWidth() * density);
        int height = adSize == null ? 0 : Math.round(adSize.getHeight() * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            MobileAds.post(adListener::onAdLoaded);
        }
    }
}
