// Stand-in for Google Mobile Ads (see MobileAds): native ad options carry nothing here.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
