// Stand-in for Google Mobile Ads (ad services are not rebuilt here): every load answers on the main
// looper with an ad, or with "no fill" once a test has called setNoFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean noFill;

    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Answers a load on the main looper: the ad, or "no fill" (code 3). */
    public static <T> void answer(AdLoadCallback<T> callback, T ad) {
        post(() -> {
            if (noFill) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
