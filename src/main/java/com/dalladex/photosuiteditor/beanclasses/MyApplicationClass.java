/*
 * Holds process-wide static state shared between screens: the three interstitial ads filled by
 * FullScreenAds, two image path strings, an ad-showing flag and a first-launch flag.
 */
package com.dalladex.photosuiteditor.beanclasses;

import android.app.Application;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MyApplicationClass extends Application {

    public static InterstitialAd interstitialAd_admob, interstitialAdEdit_admob, interstitialAd_admob_share_exit;

    public static String Men_Image_Path;
    public static String Women_Image_Path;

    public static boolean mIntersterialAd_showing;
    public static boolean isAppOpendedFirstTime = true;
}
