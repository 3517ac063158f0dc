package com.dalladex.photosuiteditor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks whether ads may be shown and keeps the answer under "consent" for the screens that load ads.
 */
public class AdmobConsent {
    /**
     * Static, so it holds whatever the last constructed instance opened. It stays null until the
     * first construction.
     */
    public static SharedPreferences sharedPreferences_consent;

    public AdmobConsent(Activity activity) {
        sharedPreferences_consent = activity.getSharedPreferences("consent", Context.MODE_PRIVATE);
        // Stores canRequestAds as it stands at construction time. apply() writes to disk in the
        // background.
        sharedPreferences_consent.edit()
                .putBoolean("consent", UserMessagingPlatform.getConsentInformation(activity).canRequestAds())
                .apply();
    }
}
