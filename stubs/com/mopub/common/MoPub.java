// Stand-in for the MoPub SDK (ad services are not rebuilt here): initialising reports finished.
package com.mopub.common;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) {
            MobileAds.post(listener::onInitializationFinished);
        }
    }
}
